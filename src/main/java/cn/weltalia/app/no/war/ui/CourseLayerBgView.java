/*
 * Draws a translucent dark mask over the whole view with lighter cut-outs for a list of
 * rectangles, and decides per touch whether the view swallows the event or lets it fall through.
 * addRectF and clearRects change the cut-outs and request a redraw. cantClickRectFList, filled by
 * callers through its getter, marks spots inside a cut-out that still swallow touches. Both lists
 * drive onDraw and onTouchEvent, so they are in this view's coordinates.
 */
package cn.weltalia.app.no.war.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public final class CourseLayerBgView extends View {
    public final int maskColor;
    public final Paint paint;
    public final PorterDuffXfermode xfermode;
    public final List<RectF> rectFList;
    public final List<RectF> cantClickRectFList;
    public boolean canTouch;
    public boolean hasBg;
    public float rectFRadius;
    public TouchListener onTouchListener;
    public boolean oval;

    public CourseLayerBgView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CourseLayerBgView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        maskColor = Color.parseColor("#c0000000");
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        rectFList = new ArrayList();
        cantClickRectFList = new ArrayList();
        canTouch = true;
        hasBg = true;

        paint.setColor(Color.parseColor("#002038"));
        // 1 is View.LAYER_TYPE_SOFTWARE; the view draws into its own buffer, so the SRC_OUT pass
        // in onDraw acts only on the mask drawn just before it.
        setLayerType(1, null);
    }

    public final CourseLayerBgView addRectF(RectF rectF) {
        rectFList.add(rectF);
        ViewCompat.postInvalidateOnAnimation(this);
        return this;
    }

    public final CourseLayerBgView clearRects() {
        rectFList.clear();
        cantClickRectFList.clear();
        ViewCompat.postInvalidateOnAnimation(this);
        return this;
    }

    public final List<RectF> getCantClickRectFList() {
        return cantClickRectFList;
    }

    public final boolean getHasBg() {
        return hasBg;
    }

    public final TouchListener getOnTouchListener() {
        return onTouchListener;
    }

    public final List<RectF> getRectFList() {
        return rectFList;
    }

    public final float getRectFRadius() {
        return rectFRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (hasBg) {
            paint.setColor(maskColor);
            canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
            paint.setXfermode(xfermode);
            // With oval set, the radius is half the view's smaller side, e.g. 540 on a 1080x1920
            // view; Skia scales oversized radii down, so each smaller rect becomes an ellipse.
            // Otherwise rectFRadius is used, and setRectFRadius and setOval do not trigger a
            // redraw themselves.
            float min = oval ? Math.min(getWidth(), getHeight()) / 2.0f : rectFRadius;
            paint.setColor(Color.parseColor("#002038"));
            for (RectF rectF : rectFList) {
                // SRC_OUT keeps the source only where the mask is absent, so inside each rect the
                // 0xc0-alpha mask gives way to the fill colour at about a quarter opacity (1 −
                // 192/255).
                canvas.drawRoundRect(rectF, min, min, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        TouchListener touchListener;
        // Action 0 is ACTION_DOWN; the listener hears every down before the canTouch check, even
        // when the touch is then swallowed.
        if (motionEvent.getAction() == 0 && (touchListener = onTouchListener) != null) {
            touchListener.onTouchDown();
        }
        if (!canTouch) {
            return true;
        }

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Returning false lets the event reach views beneath. With no rects everything passes; a
        // point inside a rect passes unless a cantClick rect also holds it; a point outside every
        // rect is consumed. E.g. rect (0,0,100,100) and cantClick (40,40,60,60): a tap at (10,10)
        // passes, while (50,50) and (150,10) are swallowed.
        if (!rectFList.isEmpty()) {
            for (RectF rectF : rectFList) {
                if (rectF.contains(x, y)) {
                    for (RectF rectF2 : cantClickRectFList) {
                        if (rectF2.contains(x, y)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public final void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final void setOnTouchListener(TouchListener touchListener) {
        onTouchListener = touchListener;
    }

    public final void setOval(boolean oval) {
        this.oval = oval;
    }

    public final void setRectFRadius(float rectFRadius) {
        this.rectFRadius = rectFRadius;
    }

    public interface TouchListener {
        void onTouchDown();
    }
}
