/*
 * Keeps a pan position (posX, posY) and a scale for a content rectangle shown inside a view
 * rectangle, driven by gesture callbacks from a GestureHandler that reports back to this object.
 * fitContent computes the scale and centred position that fit the content. That position becomes
 * the padding the bounds checks measure from, and that scale becomes minScale. Scroll and pan
 * gestures move the position with rubber-band damping. When a gesture finishes, snapToBounds and
 * clampScale animate the content back inside boundsRect and the scale range. Panning, fitting and
 * each animation frame report the result to a TransformListener through onTransform, and most
 * gesture callbacks are also forwarded to it.
 */
package app.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import app.gesture.GestureHandler;
import app.gesture.GestureHandler.GestureListener;
import app.data.PointFEvaluator;
import app.ui.AppUiUtil;

/**
 * 缩放平移控制
 */
public class ZoomPanView extends GestureListener {

    private GestureHandler gestureDetector;

    //最大缩放比例
    private float maxScale, minScale;

    /**
     * Multiplier applied to contentRect's size. It is 0 until fitContent sets it.
     */
    private float scale;

    /**
     * Centred position from fitContent. It is the target of animateToCurrent and the inset that
     * the overflow and snap checks add to boundsRect's edges.
     */
    private float paddingX, paddingY;
    /**
     * Screen position of the content's top-left corner, as the edge tests below add width times
     * scale to it.
     */
    private float posX, posY;

    /**
     * Width of the band used by isNearEdge. The constructor locks Y and leaves X free, and the
     * lock methods only ever set a lock.
     */
    private float edgeSlop;
    private boolean lockX, lockY;

    // Offset w.r.t. default transformation
    private float offsetX, offsetY;

    // Boundary rectangles
    private RectF boundsRect; // limits
    private RectF contentRect; // content size
    private RectF viewRect; // content visible window
    private RectF limitRect; // overscroll limits

    // Callback listener
    private TransformListener listener;
    /**
     * Bound to the constructing thread's Looper, and used to delay the gesture reset after a
     * scroll goes out of bounds.
     */
    private Handler handler;

    // Last applied transformation
    private float savedX, savedY, savedScale;
    private boolean panAnimating;
    /**
     * Most recently built pan animator. Each PanAnimator stores itself here so later calls can
     * cancel it.
     */
    private PanAnimator panAnimator;
    private boolean scaleAnimating;
    private ScaleAnimator scaleAnimator;

    /**
     * When false, onFinish skips snapping and scale clamping and only notifies the listener.
     */
    private boolean scaleEnabled;

    public ZoomPanView(Context context) {
        super();

        this.maxScale = 5f;
        this.minScale = 1f;
        this.posX = 0f;
        this.posY = 0f;
        this.scale = 0f;

        this.offsetX = 0f;
        this.offsetY = 0f;

        this.edgeSlop = AppUiUtil.dpToPx(32.0f);
        this.lockX = false;
        this.lockY = true;

        this.viewRect = null;
        this.contentRect = null;
        this.limitRect = null;
        this.boundsRect = null;
        this.scaleEnabled = true;

        this.listener = null;
        this.handler = new Handler(Looper.myLooper());
        this.savedX = posX;
        this.savedY = posY;
        this.savedScale = scale;
        this.panAnimating = false;
        this.panAnimator = null;
        this.scaleAnimating = false;
        this.scaleAnimator = null;

        // The detector gets this object as its listener, so events passed to onTouchEvent come
        // back through the gesture callbacks below.
        this.gestureDetector = new GestureHandler(context);
        this.gestureDetector.setListener(this);
    }

    /**
     * Overflow conditions
     */
    private boolean isOverflowing() {
        // True when any content edge has moved inward past its padded bounds edge. For example,
        // with boundsRect.left 0, paddingX 20 and posX 25, the left edge sits 5 px right of its
        // fitted place. contentRect must be set whenever boundsRect is, because it is read here.
        if (boundsRect == null) {
            return false;
        } else return posX > boundsRect.left + paddingX ||
                posY > boundsRect.top + paddingY ||
                posX + ((contentRect.width() * scale)) < boundsRect.right - paddingX ||
                posY + ((contentRect.height() * scale)) < boundsRect.bottom - paddingY;
    }

    private boolean isOverflowingX() {
        if (boundsRect == null) {
            return false;
        } else return posX > boundsRect.left + paddingX ||
                posX + ((contentRect.width() * scale)) < boundsRect.right - paddingX;
    }

    private boolean isOverflowingY() {
        if (boundsRect == null) {
            return false;
        } else return posY > boundsRect.top + paddingY ||
                posY + ((contentRect.height() * scale)) < boundsRect.bottom - paddingY;
    }

    private boolean isOutsideLimit() {
        if (limitRect == null) {
            return false;
        } else {
            // Unlike the bounds checks, these test for edges pushed outward past the padded limit.
            boolean outLeft = posX < limitRect.left + paddingX;
            boolean outTop = posY < limitRect.top + paddingY;

            boolean outRight = (posX + (contentRect.width() * scale)) > limitRect.right - paddingX;
            boolean outBottom = (posY + (contentRect.height() * scale)) > limitRect.bottom - paddingY;
            return outLeft || outTop || outRight || outBottom;
        }
    }

    /**
     * Tests a touch point, not the content, against a band edgeSlop wide just inside boundsRect.
     */
    private boolean isNearEdge(float x, float y) {
        if (boundsRect == null) {
            return false;
        } else return
                (x < boundsRect.left + edgeSlop) ||
                        (x > boundsRect.right - edgeSlop) ||
                        (y < boundsRect.top + edgeSlop) ||
                        (y > boundsRect.bottom - edgeSlop);
    }

    /**
     * Axis lock
     */
    public void lockHorizontal() {
        this.lockX = true;
    }

    public void lockVertical() {
        this.lockY = true;
    }

    public float getPosX() {
        return posX;
    }

    /**
     * Writes the position directly, with no animation, no listener callback and no update of
     * savedX.
     */
    public void setPosXValue(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosYValue(float posY) {
        this.posY = posY;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float scaleMax) {
        this.maxScale = scaleMax;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float scaleMin) {
        this.minScale = scaleMin;
    }

    public TransformListener getListenerValue() {
        return this.listener;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Offset from the fitted position
     */
    public void setOffsetX(float offsetX) {
        // Takes effect only at the next fitContent, which adds the offset to the centred position.
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * snap to fit and clamp
     */
    private void snapToBounds() {

        // Runs only when the content overflows bounds, the scale is under minScale or the content
        // crosses limitRect. Targets use scaleBest, so a low scale is snapped for the size the
        // content will have once clampScale raises it.
        if (isOverflowing() || ((scale < minScale) || isOutsideLimit())) {
            float scaleBest = scale < minScale ? minScale : scale;
            float posXBest;
            float posYBest;

            // Falls back to viewRect when no bounds are set; with neither set there is nothing to
            // snap to.
            RectF bestRect = boundsRect == null ? viewRect : boundsRect;
            if (bestRect == null) {
                return;
            }

            // maxX/maxY are the largest allowed top-left positions and minX/minY the smallest. For
            // example, right 1000, paddingX 0 and width 500 at scale 3 give minX -500.
            float maxX = bestRect.left + paddingX;
            float maxY = bestRect.top + paddingY;
            float minX = bestRect.right - paddingX - (contentRect.width() * scaleBest);
            float minY = bestRect.bottom - paddingY - (contentRect.height() * scaleBest);

            Animator best = null;
            // out of bounds manipulations
            if (posX > maxX) {
                if (posY > maxY) {
                    // left, top
                    posXBest = maxX;
                    posYBest = maxY;
                    best = new PanAnimator(new PointF(posXBest, posYBest));
                } else if (posY < minY) {
                    // left, bottom
                    posXBest = maxX;
                    posYBest = minY;
                    best = new PanAnimator(new PointF(posXBest, posYBest));
                } else {
                    // left
                    posXBest = maxX;
                    posYBest = posY;
                    best = new PanAnimator(new PointF(posXBest, posY));
                }
            } else {
                if (posY > maxY) {
                    if (posX > maxX) {
                        // top, left
                        posXBest = maxX;
                        posYBest = maxY;
                        best = new PanAnimator(new PointF(posXBest, posYBest));
                    } else if (posX < minX) {
                        // top, right
                        posXBest = minX;
                        posYBest = maxY;
                        best = new PanAnimator(new PointF(minX, maxY));
                    } else {
                        // top
                        posXBest = posX;
                        posYBest = maxY;
                        best = new PanAnimator(new PointF(posX, maxY));
                    }
                } else {
                    if (posX < minX) {
                        if (posY < minY) {
                            // right, bottom
                            posXBest = minX;
                            posYBest = minY;
                            best = new PanAnimator(new PointF(minX, minY));
                        } else if (posY > maxY) {
                            // right, top
                            posXBest = minX;
                            posYBest = maxY;
                            best = new PanAnimator(new PointF(minX, maxY));
                        } else {
                            // right
                            posXBest = minX;
                            posYBest = posY;
                            best = new PanAnimator(new PointF(minX, posY));
                        }
                    } else {
                        if (posY < minY) {
                            if (posX < minX) {
                                // bottom, right
                                posXBest = minX;
                                posYBest = minY;
                                best = new PanAnimator(new PointF(minX, minY));
                            } else if (posX > maxX) {
                                // bottom, left
                                posXBest = maxX;
                                posYBest = minY;
                                best = new PanAnimator(new PointF(maxX, minY));
                            } else {
                                // bottom
                                posXBest = posX;
                                posYBest = minY;
                                best = new PanAnimator(new PointF(posX, minY));
                            }
                        } else {
                            // Both coordinates are already in range, so no pan starts; a low scale
                            // is left to clampScale.
                            return;
                        }
                    }
                }
            }

            // best is non-null here, because every path above either assigns it or returns.
            best.start();

        }

    }

    /**
     * Clamp scale to range
     */
    private void clampScale() {
        // Animates the scale back into the range from minScale to maxScale, and does nothing when
        // it is already inside.
        Animator best = null;
        if (scale < minScale) {
            best = new ScaleAnimator(minScale);
        } else if (scale > maxScale) {
            best = new ScaleAnimator(maxScale);
        } else {
            return;
        }
        best.start();
    }

    /**
     * Set content and view rectangles, then fit
     */
    public void setContentAndView(RectF content, RectF view) {
        // Both rectangles must be stored first, because fitContent returns early if either is
        // null.
        setContentRect(content);
        setViewRect(view);
        fitContent();
    }

    /**
     * Adjust to fit entire content in view
     */
    public void fitContent() {
        if (contentRect == null || viewRect == null) {
            return;
        }

        float contentWidth = contentRect.width();
        float viewWidth = viewRect.width();
        float contentHeight = contentRect.height();
        float viewHeight = viewRect.height();

        // Tries fitting to the width first, with the scaled height truncated to whole pixels. For
        // example, 400x300 content in an 800x800 view gives scale 2 and height 600, which fits, so
        // posY = (800 - 600) / 2 = 100.
        float scaleCurrent = (float) (viewWidth / contentWidth);
        float scaleHeight = (int) (contentHeight * scaleCurrent);

        if (((int) scaleHeight) <= viewHeight) {
            contentWidth = viewWidth;
            contentHeight = scaleHeight;
        } else {
            // The height overflows, so the content is fitted to the height instead. For example,
            // 400x800 content in an 800x800 view fails at scale 2 (height 1600), so the scale
            // becomes 1, the width 400 and posX 200.
            scaleCurrent = (float) (viewHeight / contentHeight);
            contentWidth = (float) (contentWidth * scaleCurrent);
            contentHeight = viewHeight;
        }

        // The centred position is also stored as the padding, so snapping later returns the
        // content to this fitted layout.
        posX = paddingX = (viewWidth - contentWidth) / 2 + offsetX;
        posY = paddingY = (viewHeight - contentHeight) / 2 + offsetY;
        // minScale is overwritten with the fitting scale, replacing any setMinScale value, so
        // clamping stops shrinking at the fully visible size.
        scale = minScale = scaleCurrent;

        savedX = posX;
        savedY = posY;
        savedScale = scale;
        if (listener != null) {
            listener.onTransform(posX, posY, scale);
        }
    }

    /**
     * Sets all three values directly with no animation or listener callback.
     */
    public void setTransform(float x, float y, float toScale) {
        posX = x;
        posY = y;
        scale = toScale;
    }

    public void setScaleEnabledFlag(boolean flag) {// snap back and clamp scale when a gesture finishes
        this.scaleEnabled = flag;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public boolean isGestureInProgress() {
        return gestureDetector.isInProgress();
    }

    private void resetGestureState() {
        gestureDetector.reset();
    }

    /**
     * Move by the given delta unless the axis is locked
     */
    private void panBy(float x, float y) {
        // A locked axis gets no movement. With the default locks, only horizontal deltas move the
        // content.
        posX += (lockX ? 0f : x);
        posY += (lockY ? 0f : y);

        savedX = posX;
        savedY = posY;
        if (listener != null) {
            listener.onTransform(posX, posY, scale);
        }
    }

    public void animateTo(float x, float y, float toScale) {
        // Pan and scale then run as two parallel 350 ms animations, each reporting through
        // onTransform on every frame.
        cancelAnimations();
        new PanAnimator(new PointF(x, y)).start();
        new ScaleAnimator(toScale).start();
    }

    public void animateToCurrent() {
        // Returns to the fitted layout, since paddingX/Y and minScale hold the position and scale
        // set by fitContent.
        new PanAnimator(new PointF(paddingX, paddingY)).start();
        new ScaleAnimator(minScale).start();
    }

    public void animateScaleTo(float toScale) {
        // Only the scale animator is cancelled, so a running pan keeps going.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        new ScaleAnimator(toScale).start();
    }

    public void animateScale(float toScale) {
        animateScaleTo(toScale);
        animatePanForScale(toScale);
    }

    /**
     * Pan so that scaling to the given value keeps the content centre in place
     */
    void animatePanForScale(float scaleNext) {
        if (contentRect == null) {
            return;
        }
        if (panAnimator != null) {
            panAnimator.cancel();
        }
        PointF centerNext = new PointF();
        // Keeps the content's centre fixed. The centre is pos + size * scale / 2, so the new
        // top-left is pos + size * (scale - next) / 2. For example, width 400, posX 200 and scale
        // 1 going to 2 gives posX 0.
        centerNext.x = posX + contentRect.width() * (scale - scaleNext) * 0.5f;
        centerNext.y = posY + contentRect.height() * (scale - scaleNext) * 0.5f;

        new PanAnimator(centerNext).start();
    }

    public void animatePanTo(float x, float y) {
        if (panAnimator != null) {
            panAnimator.cancel();
        }
        new PanAnimator(new PointF(x, y)).start();
    }

    /**
     * Cancel animations
     */
    @Override
    public void cancelAnimations() {
        // Reaches only the newest animator of each kind. Cancelling fires onAnimationCancel, which
        // clears the matching animating flag.
        if (panAnimator != null) {
            panAnimator.cancel();
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
    }

    public void setGestureEnabled(boolean enabled) {
        gestureDetector.setEnabled(enabled);
    }

    public void onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

    public void setViewRect(RectF viewRect) {
        this.viewRect = viewRect;
    }

    public void setContentRect(RectF contentRect) {
        this.contentRect = contentRect;
    }

    public void setBoundsRect(RectF boundsRect) {
        this.boundsRect = boundsRect;
    }

    public void setLimitRect(RectF limitRect) {
        this.limitRect = limitRect;
    }

    @Override
    public void onPointerDown(int num) {
        // The listener is told before the base handler here, whereas onDown, onUp and onMove call
        // super first.
        if (listener != null) {
            listener.onPointerDown(num);
        }
        super.onPointerDown(num);
    }

    @Override
    public void onDown(float x,float y) {
        super.onDown(x,y);
        if (listener != null) {
            listener.onDown(x,y);
        }
    }

    @Override
    public void onUp(float x, float y) {
        super.onUp(x,y);
        if (listener != null) {
            listener.onUp(x,y);
        }
    }

    @Override
    public void onMove(float x, float y) {
        super.onMove(x,y);
        if (listener != null) {
            listener.onMove(x,y);
        }
    }

    @Override
    public void onPan(float startX,float startY,float distanceX, float distanceY) {
        // Panning happens only while a listener is set. Horizontal deltas are cut to a third. With
        // boundsRect set, an axis already past its padded bounds is first cut to a fifth, so 30 px
        // becomes 6 and then 2.
        if (listener != null) {
            if (boundsRect == null) {
                distanceX = distanceX / 3f;
                listener.onPan(startX,startY,distanceX,distanceY);
                panBy(distanceX, distanceY);
            } else {
                // rubberband over scrolling
                // check to see if we're overflowing bounds
                if (isOverflowingX()) {
                    distanceX = distanceX / 5f;
                }
                if (isOverflowingY()) {
                    distanceY = distanceY / 5f;
                }
                listener.onPan(startX,startY,distanceX / 3f,distanceY);
                panBy(distanceX / 3f, distanceY);
            }
        }

    }

    @Override
    public void onRotate(float startX,float startY,float rotateDegrees,float startRotationDegrees,float centerX,float centerY) {
        super.onRotate(startX,startY,rotateDegrees,startRotationDegrees,centerX,centerY);
        if (listener != null) {
            listener.onRotate(startX,startY,rotateDegrees,startRotationDegrees,centerX,centerY);
        }
    }

    @Override
    public void onScale(float startX,float startY,float scaleFactor, float scaledX, float scaledY, float postScale) {
        // Only forwarded; this callback never changes scale itself.
        if (listener != null) {
            listener.onScale(startX,startY,scaleFactor,scaledX,scaledY,postScale);
        }
    }

    @Override
    public void onScroll(float startX,float startY,float distanceX, float distanceY) {
        if (listener != null) {
            // The listener gets the raw deltas times scale, before any damping.
            listener.onScroll(startX,startY,distanceX*scale, distanceY*scale);
        }
        // rubberband over scrolling
        // check to see if we're overflowing bounds
        if (isOverflowingX()) {//out border
            distanceX = distanceX / 3f;
        }
        if (isOverflowingY()) {
            distanceY = distanceY / 3f;
        }
        distanceX = distanceX / 3f;
        panBy(distanceX, distanceY);
        // Once the content is out of bounds, the gesture detector is reset 180 ms later on the
        // handler's Looper.
        if (isOverflowing() || (scale < minScale) || isOutsideLimit()) {
            // if out of bounds, reset the gesture state after a delay
            handler.postDelayed(() -> resetGestureState(), 180L);
        }
    }

    @Override
    public void onFling(float startX,float startY,float velocityX, float velocityY, float currentX, float currentY) {
        if (listener != null) {
            listener.onFling(startX,startY,velocityX, velocityY, currentX, currentY);
        }
    }

    @Override
    public void onFlingEnd(float finishX,float finishY,float velocityX, float velocityY, float currentX, float currentY) {
    }

    @Override
    public void onFinish(int flag) {
        // Both calls may start animations. A pan from snapToBounds uses the clamped scale, so it
        // lines up with the size clampScale animates to.
        if (scaleEnabled) {
            snapToBounds();
            clampScale();
        }
        if (listener != null) {
            listener.onFinish(flag);
        }
    }

    @Override
    public void onPointerUp(int num) {
        if (listener != null) {
            listener.onPointerUp(num);
        }
    }

    public void setListener(TransformListener listener) {
        this.listener = listener;
    }

    /**
     * Animator for pan transitions
     */
    private class PanAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        PanAnimator(PointF nextPoint) {
            // Starts from the position when the animator is built. It then stores itself as
            // panAnimator so later cancel calls reach it.
            PointF posCurrent = new PointF(posX, posY);
            setObjectValues(posCurrent, nextPoint);
            setEvaluator(new PointFEvaluator());
            setDuration(350);
            setInterpolator(new DecelerateInterpolator());
            super.addListener(this);
            super.addUpdateListener(this);
            panAnimator = this;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame writes the interpolated point as the position and reports it with the
            // current scale, which a parallel ScaleAnimator may be changing.
            PointF pos = (PointF) animation.getAnimatedValue();
            posX = pos.x;
            posY = pos.y;

            savedX = posX;
            savedY = posY;
            if (listener != null) {
                listener.onTransform(posX, posY, scale);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            panAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            panAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            panAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private class ScaleAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        ScaleAnimator(float nextScale) {
            // Animates from the scale at construction time to nextScale over 350 ms, then stores
            // itself as scaleAnimator.
            setObjectValues(scale, nextScale);
            setInterpolator(new DecelerateInterpolator());
            setDuration(350);

            super.addListener(this);
            super.addUpdateListener(this);
            scaleAnimator = this;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame sets the scale and reports it with the current position.
            scale = (float) animation.getAnimatedValue();
            savedScale = scale;

            if (listener != null) {
                listener.onTransform(posX, posY, scale);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            scaleAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            scaleAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            scaleAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Receives onTransform for each reported position and scale change plus the forwarded gesture
     * callbacks. onPan and onFinish default to doing nothing, so subclasses need not override
     * them.
     */
    public static abstract class TransformListener extends GestureListener {

        public abstract void onTransform(float x, float y, float scale);

        @Override
        public void onPan(float startX,float startY,float distanceX, float distanceY) {
            //for sub class ignore
        }

        @Override
        public void onFinish(int flag) {
            //for sub class ignore
        }
    }

}
