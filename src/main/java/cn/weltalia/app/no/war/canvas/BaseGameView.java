/*
 * ImageView base class that gives subclasses one Rect and one RectF. Both are allocated once per
 * view, so subclasses can reuse them across draws.
 */
package cn.weltalia.app.no.war.canvas;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import f.p.c.Intrinsics;

public class BaseGameView extends AppCompatImageView {
    public final Rect rect = new Rect();
    public final RectF rectF = new RectF();

    /**
     * Inflation from XML uses this two-argument constructor, which delegates with a default style
     * of 0.
     */
    public BaseGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.e(context, "context");

    }

    public final Rect getRect() {
        return rect;
    }

    public final RectF getRectF() {
        return rectF;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
