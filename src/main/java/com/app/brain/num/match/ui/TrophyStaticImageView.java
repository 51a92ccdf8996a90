/*
 * Draws a trophy picture, lit or unlit according to the item type, with a caption near its bottom,
 * and turns horizontal flings into previous or next callbacks. showItem posts to the main thread,
 * where applyItem builds a new TrophyItem centred in the view, invalidates and starts
 * rotationAnimator. onDraw clips to the view bounds and draws currentItem and then nextItem, each
 * scaled to the full view height. Every touch goes to a GestureHandler, whose SwipeListener
 * reports to the registered OnTrophyImageListener.
 */
package com.app.brain.num.match.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import app.data.GestureHandler;
import app.ui.tips.BarHeightProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TrophyStaticImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Both trophy bitmaps are decoded from resources once, when the view is constructed.
     */
    public Bitmap trophyBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.app.brain.num.match.R.drawable.nm_img_trophy);
    public Bitmap trophyOffBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.app.brain.num.match.R.drawable.nm_img_trophy_off);
    public final GestureHandler touchHelper;
    public TrophyStaticImageView.TrophyItem currentItem;
    public TrophyStaticImageView.TrophyItem nextItem;
    public TrophyStaticImageView.OnTrophyImageListener listener;
    /**
     * The handler is bound to the main looper, so showItem can be called from any thread and the
     * view is still only changed on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Rect srcRect;
    public final RectF dstRect;
    public final Paint textPaint = new Paint();
    /**
     * The bar height is resolved on the first getBarHeight call and cached after that.
     */
    public final Lazy barHeight$delegate = LazyKt.lazy(BarHeightProvider.INSTANCE);
    public final ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
    public final Paint fillPaint = new Paint();

    public TrophyStaticImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrophyStaticImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, (AttributeSet)attrs, defStyleAttr);
        new ArrayList<>();
        BitmapFactory.decodeResource(this.getContext().getResources(), com.app.brain.num.match.R.drawable.nm_img_calendar_trophy_bg);
        this.touchHelper = new GestureHandler(this.getContext());
        this.srcRect = new Rect();
        this.dstRect = new RectF();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.parseColor("#303030"));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(ViewCompat.MEASURED_STATE_MASK);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Flings detected by touchHelper reach listener through this SwipeListener.
        this.touchHelper.setListener(new TrophyStaticImageView.SwipeListener());

    }

    private int getBarHeight() {
        Lazy delegate = this.barHeight$delegate;
        return ((Number)delegate.getValue()).intValue();
    }

    public final void drawItem(Canvas canvas, TrophyStaticImageView.TrophyItem item) {
        Bitmap bitmap = this.trophyBitmap;
        Rect rect;
        int width;
        // Type 1 selects the lit trophy; every other type uses the unlit bitmap.
        if (item.getType() != 1) {
            rect = this.srcRect;
            width = this.trophyOffBitmap.getWidth();
            bitmap = this.trophyOffBitmap;
        } else {
            rect = this.srcRect;
            width = this.trophyBitmap.getWidth();
        }

        // The source rectangle covers the whole chosen bitmap.
        rect.set(0, 0, width, bitmap.getHeight());
        float height = (float)this.getHeight();
        // This keeps the aspect ratio at the full view height; a 200 x 300 bitmap in a view 150
        // high gives a width of 100, spanning centerX - 50 to centerX + 50.
        float width2 = height * (float)this.srcRect.width() / (float)this.srcRect.height();
        this.dstRect.set(item.getCenterX() - width2 / 2.0F, 0.0F, item.getCenterX() + width2 / 2.0F, height);
        bitmap = item.getType() == 1 ? this.trophyBitmap : this.trophyOffBitmap;
        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, (Paint)null);
        float centerX = this.dstRect.centerX();
        // The caption is centred 83% of the way down the drawn image, with a size of about 4.1% of
        // its height; a height of 150 gives about 6.14.
        float cy = this.dstRect.top + this.dstRect.height() * 0.83F;
        float textSize = this.dstRect.height() * 0.0819F * 0.5F;
        this.drawCenteredText(canvas, centerX, cy, textSize, item.getText());
    }

    public final void drawCenteredText(Canvas $this$drawCenteredText, float cx, float cy, float textSize, String text) {
        this.textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        Intrinsics.checkNotNullExpressionValue(fontMetrics, "paintText.getFontMetrics()");
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Subtracting the average of the top and bottom metrics centres the glyph box vertically
        // on cy.
        float y = cy - top / 2 - bottom / 2;
        $this$drawCenteredText.drawText(text, cx, y, this.textPaint);
    }

    public final void startSpin() {
        this.rotationAnimator.start();
    }

    public final void showItem(int type, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TrophyStaticImageView view = this;
        // The work is deferred to the main thread, and the width and height are read when it runs,
        // not when showItem is called.
        this.handler.post(() -> {
            applyItem(view, type, text);
        });
    }

    public static final void applyItem(TrophyStaticImageView this$0, int $type, String $text) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($text, "$text");
        // Each call replaces currentItem with a new object, so only the latest item is shown.
        this$0.currentItem = (TrophyStaticImageView.TrophyItem)this$0.new TrophyItem();
        TrophyStaticImageView.TrophyItem item = this$0.currentItem;
        if (item != null) {
            // The item is centred horizontally; a width of 300 puts it at 150.
            item.setCenterX((float)this$0.getWidth() * 0.5F);
        }

        item = this$0.currentItem;
        if (item != null) {
            item.setCenterY((float)this$0.getHeight() / 2.0F);
        }

        item = this$0.currentItem;
        if (item != null) {
            item.setType($type);
        }

        item = this$0.currentItem;
        if (item != null) {
            item.setText($text);
        }

        // The redraw is requested before the animator starts.
        this$0.invalidate();
        this$0.startSpin();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // dstRect serves as the clip rectangle here and is then overwritten inside drawItem.
        this.dstRect.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
        canvas.clipRect(this.dstRect);
        TrophyStaticImageView.TrophyItem item = this.currentItem;
        if (item != null) {
            this.drawItem(canvas, item);
        }

        // nextItem is drawn after currentItem, so it appears on top where the two overlap.
        item = this.nextItem;
        if (item != null) {
            this.drawItem(canvas, item);
        }

    }

    @Override
    public @SuppressLint("ClickableViewAccessibility") boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.touchHelper.onTouchEvent(event);
        // Returning true on every event keeps the whole gesture coming to this view, so
        // touchHelper sees complete sequences.
        return true;
    }

    public final void setOnTrophyImageListener(TrophyStaticImageView.OnTrophyImageListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    static {
        new TrophyStaticImageView.Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * type 1 draws the lit trophy and other values draw the unlit one. centerX is the horizontal
     * centre in view pixels, and text is the caption.
     */
    public final class TrophyItem {
        public int type;
        public float centerX;
        public String text;

        public final int getType() {
            return this.type;
        }

        public final float getCenterX() {
            return this.centerX;
        }

        public final String getText() {
            return this.text;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        // The vertical position is not stored; items are always drawn from the top.
        public final void setCenterY(float centerY) {
        }

        public final void setText(String text) {
            // A null caption is rejected here, so drawItem always passes a string to drawText.
            Intrinsics.checkNotNullParameter(text, "<set-?>");
            this.text = text;
        }

        public TrophyItem() {
            this.text = "";
        }

    }

    public final class SwipeListener extends app.data.GestureListener {

        @Override
        public void onFling(float velocityX, float velocityY) {
            // A positive velocityX calls onNext; zero or a negative velocity calls onPrevious. For
            // example, a velocity of -800 calls onPrevious.
            if (velocityX > 0.0F) {
                TrophyStaticImageView.OnTrophyImageListener listenr = listener;
                if (listenr != null) {
                    ((TrophyStaticImageView.OnTrophyImageListener)listenr).onNext();
                }
            } else {
                TrophyStaticImageView.OnTrophyImageListener listenr = listener;
                if (listenr != null) {
                    ((TrophyStaticImageView.OnTrophyImageListener)listenr).onPrevious();
                }
            }
        }

        @Override
        public void onScroll(float dx, float dy, float totalX, float totalY) {
        }

        @Override
        public void onPointerStateChanged(int state) {
        }
    }

    /**
     * These are callbacks for fling navigation, called from SwipeListener.onFling only when a
     * listener has been registered.
     */
    public interface OnTrophyImageListener {
         void onPrevious();

         void onNext();
    }
}
