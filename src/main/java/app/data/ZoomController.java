/*
 * Tracks the pan position and zoom factor of an image shown in a view, driven by gestures from a
 * GestureHandler that calls back into this class. Scrolls and flings move posX and posY, the
 * image's top-left in view coordinates, and are damped to a third on an axis that is out of the
 * inner bounds. When pointers change state, content is animated back within bounds and scale is
 * clamped to minScale..maxScale. fitContent must run after imageRect and viewRect are set, since
 * it derives the centering offsets and minScale that the bound checks use. Each position or scale
 * change is reported through onHold(x, y, scale).
 */
package app.data;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import app.util.DisplayUtil;

public class ZoomController extends GestureListener {
    /**
     * Receives forwarded gestures and each position or scale change; every forwarding step is
     * skipped when this is null.
     */
    public SimpleGestureListener listener;
    public boolean scaling;
    /**
     * Zoom factor applied to imageRect's size; the scaled width is imageRect.width() * scale.
     */
    public float scale;
    /**
     * Top-left of the scaled image in view coordinates, moved by scrollBy and PanAnimator.
     */
    public float posX;
    public float posY;
    public float lastX;
    public float lastY;
    public float lastScale;
    public float minScale = 1.0f;
    public float maxScale = 5.0f;
    public float marginX = 0.0f;
    public float marginY = 0.0f;
    /**
     * Centering offsets from fitContent plus the margins; the bound checks shrink the inner and
     * outer rectangles by these on each side.
     */
    public float offsetX;
    public float offsetY;
    /**
     * While true, scrollBy drops horizontal movement, so content only moves vertically.
     */
    public boolean horizontalLocked = true;
    public RectF imageRect = null;
    public RectF viewRect = null;
    public RectF outerRect = null;
    public RectF innerRect = null;
    public boolean autoFit = true;
    public boolean panning;
    /**
     * Bound to the looper of the constructing thread; used to delay settleGesture after a fling
     * update.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public GestureHandler gestureDetector = null;
    public PanAnimator panAnimator = null;
    public ScaleAnimator scaleAnimator = null;

    public ZoomController(Context context) {
        DisplayUtil.dpToPx(32.0f);
        // The gesture handler reports back to this object, so touch events passed to onTouchEvent
        // end up in the overrides below.
        GestureHandler gestureHandler = new GestureHandler(context);
        this.gestureDetector = gestureHandler;
        gestureHandler.setListener(this);
    }

    private void settleGesture() {
        // Stops the gesture handler's running animation; posted after a fling update leaves
        // content out of place.
        this.gestureDetector.cancelAnimator();
    }

    /**
     * True when an image edge has been pulled inside innerRect, leaving a gap: for example,
     * innerRect.left 0, offsetX 10 and posX 15 gives 15 > 10. It is always false without
     * innerRect; with innerRect set, imageRect must be non-null.
     */
    public final boolean isOutOfBounds() {
        RectF rectF = this.innerRect;
        if (rectF == null) {
            return false;
        }
        float x = this.posX;
        return x > rectF.left + this.offsetX || this.posY > rectF.top + this.offsetY
                || x + (this.imageRect.width() * this.scale) < (this.innerRect.right - this.offsetX)
                || this.posY + (this.imageRect.height() * this.scale) < (this.innerRect.bottom - this.offsetY);
    }

    /**
     * Horizontal half of isOutOfBounds, used to damp horizontal deltas.
     */
    public final boolean isOutOfBoundsX() {
        RectF rectF = this.innerRect;
        if (rectF == null) {
            return false;
        }
        float x = this.posX;
        return x > rectF.left + this.offsetX || x + (this.imageRect.width() * this.scale) < (this.innerRect.right - this.offsetX);
    }

    /**
     * Vertical half of isOutOfBounds, used to damp vertical deltas.
     */
    public final boolean isOutOfBoundsY() {
        RectF rectF = this.innerRect;
        if (rectF == null) {
            return false;
        }
        float y = this.posY;
        return y > rectF.top + this.offsetY || y + (this.imageRect.height() * this.scale) < (this.innerRect.bottom - this.offsetY);
    }

    /**
     * The opposite test against outerRect: true when the scaled image reaches past an edge of
     * outerRect shrunk by the offsets. It is always false while outerRect is null.
     */
    public final boolean isOutsideOuterBounds() {
        RectF rectF = this.outerRect;
        if (rectF == null) {
            return false;
        }
        float x = this.posX;
        return x < rectF.left + this.offsetX || this.posY < rectF.top + this.offsetY
                || x + (this.imageRect.width() * this.scale) > (this.outerRect.right - this.offsetX)
                || this.posY + (this.imageRect.height() * this.scale) > (this.outerRect.bottom - this.offsetY);
    }

    // Animates the content back inside the inner bounds, or the view bounds when no inner bounds are set.
    public final void animateToBounds() {
        PanAnimator panAnimator;
        boolean needsAdjust = true;
        if (!(isOutOfBounds() || this.scale < this.minScale || isOutsideOuterBounds())) {
            needsAdjust = false;
        }
        if (needsAdjust) {
            // The pan target is computed for the scale the content will have once raised to
            // minScale, not for the current scale.
            float targetScale = this.scale;
            float currentMinScale = this.minScale;
            if (targetScale < currentMinScale) {
                targetScale = currentMinScale;
            }
            RectF rectF = this.innerRect;
            if (rectF == null) {
                rectF = this.viewRect;
            }
            if (rectF == null) {
                return;
            }
            float currentOffsetX = this.offsetX;
            float currentOffsetY = this.offsetY;
            // The allowed posX range is [minX, maxX]. For example, left 0, right 1000, offsets 0
            // and image width 500 at scale 2.5 give maxX 0 and minX 1000 - 1250 = -250, so posX 40
            // is snapped to 0.
            float maxX = rectF.left + currentOffsetX;
            float maxY = rectF.top + currentOffsetY;
            float minX = (rectF.right - currentOffsetX) - (this.imageRect.width() * targetScale);
            float minY = (rectF.bottom - currentOffsetY) - (this.imageRect.height() * targetScale);
            float x = this.posX;
            float y = this.posY;
            // Edges are tested in the order left, top, right, bottom; the first violated edge
            // picks the branch and the other axis is clamped inside it. Only a pan is started
            // here, never a scale animation.
            if (x > maxX) {
                if (y > maxY) {
                    panAnimator = new PanAnimator(new PointF(maxX, maxY));
                } else if (y < minY) {
                    panAnimator = new PanAnimator(new PointF(maxX, minY));
                } else {
                    panAnimator = new PanAnimator(new PointF(maxX, this.posY));
                }
            } else if (y > maxY) {
                if (x > maxX) {
                    panAnimator = new PanAnimator(new PointF(maxX, maxY));
                } else if (x < minX) {
                    panAnimator = new PanAnimator(new PointF(minX, maxY));
                } else {
                    panAnimator = new PanAnimator(new PointF(x, maxY));
                }
            } else if (x < minX) {
                if (y < minY) {
                    panAnimator = new PanAnimator(new PointF(minX, minY));
                } else if (y > maxY) {
                    panAnimator = new PanAnimator(new PointF(minX, maxY));
                } else {
                    panAnimator = new PanAnimator(new PointF(minX, this.posY));
                }
            } else if (y >= minY) {
                return;
            } else {
                if (x < minX) {
                    panAnimator = new PanAnimator(new PointF(minX, minY));
                } else if (x > maxX) {
                    panAnimator = new PanAnimator(new PointF(maxX, minY));
                } else {
                    panAnimator = new PanAnimator(new PointF(this.posX, minY));
                }
            }
            panAnimator.start();
        }
    }

    /**
     * Returns without animating for any scale inside minScale..maxScale inclusive; otherwise it
     * animates to the nearer limit.
     */
    public final void animateScaleToLimits() {
        ScaleAnimator scaleAnimator;
        float currentScale = this.scale;
        if (currentScale < this.minScale) {
            scaleAnimator = new ScaleAnimator(this.minScale);
        } else if (currentScale <= this.maxScale) {
            return;
        } else {
            scaleAnimator = new ScaleAnimator(this.maxScale);
        }
        scaleAnimator.start();
    }

    public void updateRects(RectF imageRect, RectF viewRect) {
        setImageRect(imageRect);
        setViewRect(viewRect);
        // Refits at once, discarding the current pan and zoom.
        fitContent();
    }

    // Scales the image to fit the view and centers it, adding the margins.
    public void fitContent() {
        RectF rectF = this.imageRect;
        if (rectF != null && this.viewRect != null) {
            float imageWidth = rectF.width();
            float viewWidth = this.viewRect.width();
            float imageHeight = this.imageRect.height();
            float viewHeight = this.viewRect.height();
            // Tries fitting the width first; if the resulting height, truncated to a whole number,
            // overflows the view, it fits the height instead. For example, image 1000x2000 in view
            // 1080x1920: 1.08 gives height 2160 > 1920, so scale becomes 0.96, width 960 and
            // offsetX (1080 - 960) / 2 = 60 plus marginX.
            float fitScale = viewWidth / imageWidth;
            float fittedHeight = (int) (imageHeight * fitScale);
            float fittedWidth;
            if (fittedHeight > viewHeight) {
                fitScale = viewHeight / imageHeight;
                fittedWidth = imageWidth * fitScale;
                fittedHeight = viewHeight;
            } else {
                fittedWidth = viewWidth;
            }
            this.offsetX = ((viewWidth - fittedWidth) / 2.0f) + this.marginX;
            this.offsetY = ((viewHeight - fittedHeight) / 2.0f) + this.marginY;
            this.posX = this.offsetX;
            this.posY = this.offsetY;
            this.scale = fitScale;
            // The fitted scale becomes the lower zoom limit, replacing any value given to
            // setMinScale.
            this.minScale = fitScale;
            SimpleGestureListener simpleGestureListener = this.listener;
            if (simpleGestureListener != null) {
                simpleGestureListener.onHold(this.offsetX, this.offsetY, this.minScale);
            }
        }
    }

    /**
     * Moves content by deltas in view pixels with no bound check; bounds are enforced later, by
     * animateToBounds.
     */
    public final void scrollBy(float dx, float dy) {
        if (this.horizontalLocked) {
            dx = 0.0f;
        }
        this.posX += dx;
        this.posY += dy;
        SimpleGestureListener simpleGestureListener = this.listener;
        if (simpleGestureListener != null) {
            simpleGestureListener.onHold(this.posX, this.posY, this.scale);
        }
    }

    public void resetPosition() {
        // Both animations start together, so pan and zoom return to the fitted state in parallel.
        new PanAnimator(new PointF(this.offsetX, this.offsetY)).start();
        new ScaleAnimator(this.minScale).start();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setListener(SimpleGestureListener simpleGestureListener) {
        this.listener = simpleGestureListener;
    }

    public void setViewRect(RectF rectF) {
        this.viewRect = rectF;
    }

    public void setInnerRect(RectF rectF) {
        this.innerRect = rectF;
    }

    public void setOuterRect(RectF rectF) {
        this.outerRect = rectF;
    }

    public void setImageRect(RectF rectF) {
        this.imageRect = rectF;
    }

    @Override
    public void onCancel() {
        // These fields hold the most recently constructed animators, since each one registers
        // itself in its constructor; older ones are no longer reachable from here.
        PanAnimator panAnimator = this.panAnimator;
        if (panAnimator != null) {
            panAnimator.cancel();
        }
        ScaleAnimator scaleAnimator = this.scaleAnimator;
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
    }

    @Override
    public void onSingleTap(float x, float y) {
        // Base handling runs first, then the tap is forwarded with its view coordinates.
        super.onSingleTap(x, y);
        GestureListener gestureListener = this.listener;
        if (gestureListener != null) {
            gestureListener.onSingleTap(x, y);
        }
    }

    @Override
    public void onLongPress(float x, float y) {
        super.onLongPress(x, y);
        GestureListener gestureListener = this.listener;
        if (gestureListener != null) {
            gestureListener.onLongPress(x, y);
        }
    }

    @Override
    public void onHoldDrag(float x1, float y1, float x2, float y2, float dx, float dy) {
        // Drags after a hold are treated like plain drags.
        onDrag(x1, y1, x2, y2, dx, dy);
    }

    @Override
    public void onDrag(float x1, float y1, float x2, float y2, float dx, float dy) {
        // Drags are only forwarded; they never move the content here.
        GestureListener gestureListener = this.listener;
        if (gestureListener != null) {
            gestureListener.onDrag(x1, y1, x2, y2, dx, dy);
        }
    }

    @Override
    public void onFlingUpdate(float x, float y, float dx, float dy) {
        GestureListener gestureListener = this.listener;
        if (gestureListener != null) {
            float currentScale = this.scale;
            // The listener gets the deltas multiplied by scale and undamped, while the
            // controller's own scroll below uses raw deltas damped to a third on an out-of-bounds
            // axis.
            gestureListener.onFlingUpdate(x, y, dx * currentScale, currentScale * dy);
        }
        dx = isOutOfBoundsX() ? dx / 3.0f : dx;
        dy = isOutOfBoundsY() ? dy / 3.0f : dy;
        scrollBy(dx, dy);
        // Each update that leaves content out of place posts another settle call 180 ms later, so
        // several may be pending at once.
        if (isOutOfBounds() || this.scale < this.minScale || isOutsideOuterBounds()) {
            this.handler.postDelayed(() -> settleGesture(), 180L);
        }
    }

    /**
     * Pinches are ignored, so scale changes only through fitContent and the scale animator.
     */
    @Override
    public void onPinch(float x1, float y1, float x2, float y2, float dx, float dy) {
    }

    @Override
    public void onScroll(float x, float y, float dx, float dy) {
        // Without a listener, scroll gestures are dropped entirely, the controller's own movement
        // included.
        if (this.listener != null) {
            if (this.innerRect != null) {
                if (isOutOfBoundsX()) {
                    dx /= 3.0f;
                }
                if (isOutOfBoundsY()) {
                    dy /= 3.0f;
                }
            }
            // Unlike flings, the listener here sees the damped deltas; for example, dx 30 becomes
            // 10 when the horizontal edge is out of bounds.
            this.listener.onScroll(x, y, dx, dy);
            scrollBy(dx, dy);
        }
    }

    @Override
    public void onPointerStateChanged(int state) {
        // Any pointer state change starts the pan and scale corrections, which may run at the same
        // time; with autoFit false, content stays where gestures left it.
        if (this.autoFit) {
            animateToBounds();
            animateScaleToLimits();
        }
        SimpleGestureListener simpleGestureListener = this.listener;
        if (simpleGestureListener != null) {
            simpleGestureListener.onPointerStateChanged(state);
        }
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        // Entry point for touch input; the owning view must forward its events here.
        this.gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Animates posX and posY from the position at construction time, not at start time, to the
     * target over 350 ms with deceleration.
     */
    public class PanAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public PanAnimator(PointF target) {
            setObjectValues(new PointF(ZoomController.this.posX, ZoomController.this.posY), target);
            setEvaluator(new PointFEvaluator());
            setDuration(350L);
            setInterpolator(new DecelerateInterpolator());
            super.addListener(this);
            super.addUpdateListener(this);
            // Registering here lets onCancel stop it; a newer PanAnimator replaces this reference.
            ZoomController.this.panAnimator = this;
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationRepeat(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animator) {
            ZoomController.this.panning = true;
        }

        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            PointF pointF = (PointF) valueAnimator.getAnimatedValue();
            ZoomController.this.posX = pointF.x;
            ZoomController.this.posY = pointF.y;
            ZoomController zoomController = ZoomController.this;
            // lastX and lastY mirror each animated position.
            zoomController.lastX = zoomController.posX;
            zoomController.lastY = zoomController.posY;
            if (ZoomController.this.listener != null) {
                ZoomController.this.listener.onHold(ZoomController.this.posX, ZoomController.this.posY, ZoomController.this.scale);
            }
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animator) {
            ZoomController.this.panning = false;
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animator) {
            ZoomController.this.panning = false;
        }
    }

    /**
     * Animates scale alone; posX and posY stay fixed, so zooming is anchored at the image's
     * top-left.
     */
    public class ScaleAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public ScaleAnimator(float target) {
            setObjectValues(Float.valueOf(ZoomController.this.scale), Float.valueOf(target));
            setInterpolator(new DecelerateInterpolator());
            setDuration(350L);
            super.addListener(this);
            super.addUpdateListener(this);
            ZoomController.this.scaleAnimator = this;
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationRepeat(Animator animator) {
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animator) {
            ZoomController.this.scaling = true;
        }

        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated scale is written each frame and reported with the unchanged position.
            ZoomController.this.scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            ZoomController zoomController = ZoomController.this;
            zoomController.lastScale = zoomController.scale;
            if (ZoomController.this.listener != null) {
                ZoomController.this.listener.onHold(ZoomController.this.posX, ZoomController.this.posY, ZoomController.this.scale);
            }
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationCancel(Animator animator) {
            ZoomController.this.scaling = false;
        }

        @Override // android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animator) {
            ZoomController.this.scaling = false;
        }
    }
}
