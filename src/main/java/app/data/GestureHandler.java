/*
 * Turns a stream of MotionEvents into scroll, drag, hold-drag, tap, long-press, pinch and fling
 * callbacks on a GestureListener. onTouchEvent records each event in a VelocityTracker, then
 * routes one-pointer events to handleSingleTouch and multi-pointer events to handlePinch, which
 * share the anchor, delta and phase fields. Long presses come from a delayed Handler message
 * posted on ACTION_DOWN. A fast release starts a FlingAnimator, which the next touch cancels.
 */
package app.data;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

public class GestureHandler {

    /**
     * Obtained lazily on the first event and fed every event afterwards, pinch events included;
     * fling reads its velocities from it.
     */
    public VelocityTracker velocityTracker;

    public int minFlingVelocity;
    public int maxFlingVelocity;

    /**
     * True when the previous event had one pointer; isSingleTouch uses a change from false to true
     * to re-anchor the gesture.
     */
    public boolean singleTouch = true;

    public ValueAnimator animator;
    public GestureListener listener;

    /**
     * Built with the no-Looper constructor, so it posts to the thread that creates this object; it
     * delivers the delayed long-press message to LongPressCallback.
     */
    public Handler handler = new Handler(new LongPressCallback());

    /**
     * Only read on ACTION_UP: when it and holding are both true, a moving release keeps the
     * pending long-press message.
     */
    public boolean longPressEnabled = false;
    /**
     * tracking spans a single-finger ACTION_DOWN until up, cancel or a second pointer; scrolling,
     * holding and holdDone mark the phase a moving gesture settled into, and each stays set until
     * the next ACTION_DOWN.
     */
    public boolean tracking = false;
    public boolean holding = false, holdDone = false;
    public boolean animating;
    public boolean scrolling = false;
    public boolean pinching = false;

    public int pinchSlop, touchSlop;

    public long downTime = 0;
    public float midX = 0, midY = 0;
    public float startSpan = 0;

    /**
     * Milliseconds; serves both as the long-press delay and as the cut-off between a scroll and a
     * drag.
     */
    public int longPressTimeout = 200;

    public float downX = 0, secondX = 0,
                   downY = 0, secondY = 0;

    /**
     * Total offset already reported, so each event's delta is the total minus this. Example: down
     * at x 100, a move to 130 gives dx 30 and sets moveDx to 30; a move to 140 then gives dx 10.
     */
    public float moveDx = 0;
    public float moveDy = 0;

    public GestureHandler(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        pinchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent motionEvent) {

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);

        if (isSingleTouch(motionEvent)) handleSingleTouch(motionEvent);
        else handlePinch(motionEvent);
    }

    public void cancelAnimator() {
        if (animator != null) animator.cancel();
    }

    /**
     * Besides classifying, it resets the anchor to the remaining finger when a multi-finger
     * gesture drops to one, so the next delta does not jump by the distance between the fingers.
     */
    public final boolean isSingleTouch(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() == 1) {
            if (!singleTouch) {
                downX = motionEvent.getX(0);
                downY = motionEvent.getY(0);
                moveDx = 0;
                moveDy = 0;
            }
            singleTouch = true;
        }
        else singleTouch = false;
        return singleTouch;
    }

    // single touch
    public final void handleSingleTouch(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            // A new touch stops any fling, clears the phase flags and posts the long-press message
            // carrying the down position; it fires after longPressTimeout unless removed first.
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                cancelFling();
                downX = x;
                downY = y;
                moveDx = 0;
                moveDy = 0;
                downTime = System.currentTimeMillis();
                holding = false;
                holdDone = false;
                scrolling = false;
                Message message = handler.obtainMessage();
                message.what = TAPTAP_MESSAGE;
                Bundle bundle = new Bundle();
                bundle.putFloat("x", x);
                bundle.putFloat("y", y);
                message.setData(bundle);
                handler.sendMessageDelayed(message, longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float totalDx = x - downX;
                    float totalDy = y - downY;
                    float dx = totalDx - moveDx;
                    float dy = totalDy - moveDy;
                    // Nothing happens until travel exceeds the slop; once a phase flag is set,
                    // every later move is handled, even inside the slop.
                    if (Math.abs(totalDx) > touchSlop || Math.abs(totalDy) > touchSlop || scrolling || holdDone || holding) {
                        moveDx = totalDx;
                        moveDy = totalDy;

                        long elapsedTime = System.currentTimeMillis() - downTime;
                        // A slop-crossing move before the timeout makes the whole gesture a
                        // scroll, which also withdraws the long-press message.
                        if (elapsedTime < longPressTimeout || scrolling) {
                            scrolling = true;
                            if (null != this.listener) {
                                this.listener.onScrollDetailed(downX, downY, dx, dy, x, y);
                            }
                            // cancel the pending long-press message
                            handler.removeMessages(TAPTAP_MESSAGE);
                        } else {
                            if (elapsedTime > longPressTimeout && elapsedTime < 800 || holding) {
                                holding = true;
                                if (null != listener) {
                                    float absoluteX = Math.abs(dx);
                                    float absoluteY = Math.abs(dy);

                                    float sx, sy;
                                    // The larger axis is split into 5 px steps and the smaller one
                                    // in proportion. Example: dx 10, dy 5 gives step 2, sx 5 and
                                    // sy 2.5, so onDrag is called at the previous position and
                                    // halfway, then at (x, y) with the real deltas. If both deltas
                                    // are 0, sx and sy are NaN and the loop runs once.
                                    float step = Math.max(absoluteX / 5, absoluteY / 5);
                                    sx = absoluteX / step;
                                    sy = absoluteY / step;

                                    float ssx = x - dx;
                                    float ssy = y - dy;

                                    while (true) {
                                        listener.onDrag(ssx, ssy, downX, downY, 0, 0);
                                        if (absoluteX >= sx) {
                                            absoluteX = absoluteX - sx;
                                            if (dx < 0) ssx = ssx - sx;
                                            else if (dx > 0) ssx = ssx + sx;
                                        }
                                        if (absoluteY >= sy) {
                                            absoluteY = absoluteY - sy;
                                            if (dy < 0) ssy = ssy - sy;
                                            else if (dy > 0) ssy = ssy + sy;
                                        }
                                        if (!(absoluteX > sx || absoluteY > sy)) break;
                                    }
                                    listener.onDrag(x, y, downX, downY, dx, dy);
                                }
                            } else if (elapsedTime > 800 || holdDone) {
                                holdDone = true;
                                if (null != this.listener) {
                                    this.listener.onHoldDrag(x, y, downX, downY, dx, dy);
                                }
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                long elapsedTime = System.currentTimeMillis() - downTime;
                if (tracking) {
                    // A cancel only withdraws the long-press; a release after crossing the slop
                    // may fling; a release that never crossed it, within longPressTimeout, is a
                    // tap, since moveDx stays 0 until the slop is passed.
                    if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        handler.removeMessages(TAPTAP_MESSAGE);
                    } else if (Math.abs(moveDx) > touchSlop || Math.abs(moveDy) > touchSlop ) {
                        if (!holding || !longPressEnabled) {
                            handler.removeMessages(TAPTAP_MESSAGE);
                        }
                        fling(ev, ANIM_RECYCLE);
                    } else if (Math.abs(moveDx) == 0 && Math.abs(moveDy) == 0 && elapsedTime < longPressTimeout) {
                        handler.removeMessages(TAPTAP_MESSAGE);
                        if (null != listener) {
                            listener.onSingleTap(x, y);
                        }
                    }
                    if (null != listener) {
                        listener.onPointerStateChanged(ANIM_RECYCLE);
                    }
                    tracking = false;
                }
                break;
        }
    }

    // two-finger pinch and zoom
    public final void handlePinch(MotionEvent ev) {
        float x0, y0, x1, y1;
        x0 = ev.getX(0);
        y0 = ev.getY(0);
        x1 = ev.getX(1);
        y1 = ev.getY(1);
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            pinching = true;
            // Clearing tracking makes the single-finger path ignore moves and the release until a
            // fresh ACTION_DOWN, even after one finger lifts.
            tracking = false;

            cancelFling();

            downX = x0;
            downY = y0;
            secondX = x1;
            secondY = y1;
            midX = (x0 + x1) / 2;
            midY = (y0 + y1) / 2;

            startSpan = (float) PointMath.distance(x0, y0, x1, y1);

            moveDx = moveDy = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (pinching) {
                float x = (x0 + x1) / 2;
                float y = (y0 + y1) / 2;
                float totalDx = x - midX;
                float totalDy = y - midY;
                float dx = totalDx - moveDx;
                float dy = totalDy - moveDy;

                float span = (float) PointMath.distance(x0, y0, x1, y1);
                // factor is relative to the last accepted span, not the first: start span 200,
                // then spans 220 and 242, give factors 1.1 and 1.1. Spans below pinchSlop change
                // nothing.
                if (span >= pinchSlop) {
                    float factor = (float) (span / startSpan);

                    moveDx = totalDx;
                    moveDy = totalDy;
                    startSpan = span;

                    if (null != listener) {
                        listener.onPinch(x, y, dx, dy, factor, span);
                    }
                }
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                || ev.getAction() == MotionEvent.ACTION_POINTER_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pinching) {
                moveDx = moveDy = 0;
                fling(ev, ANIM_SCALE);
                if (null != listener) {
                    listener.onPointerStateChanged(ANIM_SCALE);
                }
                pinching = false;
            }
        }
    }

    // cancel any running fling and notify the listener
    public final void cancelFling() {
        cancelAnimator();
        if (null != listener) {
            listener.onCancel();
        }
    }

    /**
     * Velocities are in px per second, capped at maxFlingVelocity, for pointer index 0. A fling
     * starts if either axis exceeds minFlingVelocity; the animator gets px per ms (2000 px/s
     * becomes 2) while onFling gets the raw values.
     */
    public final void fling(MotionEvent ev, final int pointerState) {
        final VelocityTracker tracker = velocityTracker;
        final int pointerId = ev.getPointerId(0);

        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
        final float velocityX = tracker.getXVelocity(pointerId);
        final float velocityY = tracker.getYVelocity(pointerId);

        if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
            new FlingAnimator(pointerState, velocityX / 1000, velocityY / 1000,
                    true, true
                    )
                    .start();

            if (null != listener) {
                listener.onFling(velocityX, velocityY);
            }
        }
    }

    /**
     * Fires onLongPress only if the finger is still down and the gesture is neither a scroll nor a
     * pinch; returning false lets the Handler run its own handleMessage as well.
     */
    public class LongPressCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
        if (message.what == GestureHandler.TAPTAP_MESSAGE && !pinching && !scrolling && tracking) {
            Bundle bundle = message.getData();
            if (null != bundle) {
                float x = bundle.getFloat("x");
                float y = bundle.getFloat("y");
                if (null != listener) listener.onLongPress(x, y);
            }
        }
        return false;
    }
    }

    /**
     * Animates a PointF from the initial velocity in px/ms to zero with deceleration, lasting 100
     * ms per px/ms of speed: velocity (3, 4) has speed 5, so the fling lasts 500 ms.
     */
    public class FlingAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener,
            Animator.AnimatorListener {
        public int pointerId;
        public float velocityX;
        public float velocityY;
        public boolean cancelled = false;

        public FlingAnimator(int pointerId, float velocityX, float velocityY,
                                 boolean overScrollX, boolean overScrollY) {
            super();
            this.pointerId = pointerId;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            float absVelocity = (float) Math.sqrt(velocityX * velocityX + velocityY
                    * velocityY);
            final float FAKYU = 100;
            setObjectValues(new PointF(velocityX, velocityY), new PointF(0f, 0f));
            // PointFEvaluator returns one reused PointF, so the animated value must be read during
            // the update and not kept.
            setEvaluator(new PointFEvaluator());
            final float frictionFactor = 1f;
            setDuration((long) (FAKYU * absVelocity * frictionFactor));
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF p = (PointF) animation.getAnimatedValue();
            final float FLICK_TIME = 8.5f;

            float tmpX = p.x * FLICK_TIME;
            float tmpY = p.y * FLICK_TIME;

            if (null != listener && !cancelled) {
                listener.onFlingUpdate(velocityX, velocityY, tmpX, tmpY);
            }
        }

        @Override
        public void start() {
            // Registers itself as update and lifecycle listener and publishes itself in animator
            // so the next touch can cancel it.
            super.addUpdateListener(this);
            super.addListener(this);
            animator = this;
            super.start();
        }

        @Override
        public void cancel() {
            // The flag is set before super.cancel because ValueAnimator reports end after a
            // cancel; it keeps onFlingEnd and further updates from reaching the listener.
            cancelled = true;
            super.cancel();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (null != listener && !cancelled) {
                listener.onFlingEnd(pointerId);
            }
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Pointer states reported to the listener: 0 after a single-finger gesture, 1 after a pinch;
     * TAPTAP_MESSAGE is the what code of the long-press message.
     */
    private static final int ANIM_RECYCLE = 0;

    private static final int TAPTAP_MESSAGE = 1001;

    private static final int ANIM_SCALE = 1;

}
