package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns one view's touches into {@link GestureListener} calls: onPointerDown and onDown when a
 * finger goes down; while it moves past the touch slop, a drag: onPan with the step's delta and
 * onRotate with the down point, the previous point and the current point (the first call carries the
 * down point three times); a finger lifted without dragging is a tap, reported as onMove at that
 * point; then onPointerUp, onUp and onFinish end the gesture.
 */
public class GestureHandler {

    private final int touchSlop;
    private GestureListener listener;
    private boolean enabled = true;
    private boolean tracking;
    private boolean dragging;
    private float downX, downY, lastX, lastY;

    public GestureHandler(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isInProgress() {
        return tracking;
    }

    /** Forgets the gesture under way; its remaining events are ignored. */
    public void reset() {
        tracking = false;
        dragging = false;
    }

    public void onTouchEvent(MotionEvent event) {
        if (!enabled || listener == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                dragging = false;
                downX = lastX = x;
                downY = lastY = y;
                listener.onPointerDown(event.getPointerCount());
                listener.onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || (!dragging && Math.hypot(x - downX, y - downY) <= touchSlop)) {
                    break;
                }
                if (!dragging) {
                    dragging = true;
                    listener.onRotate(downX, downY, downX, downY, downX, downY);
                }
                listener.onPan(downX, downY, x - lastX, y - lastY);
                listener.onRotate(downX, downY, lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    break;
                }
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onMove(x, y);
                }
                reset();
                listener.onPointerUp(event.getPointerCount());
                listener.onUp(x, y);
                listener.onFinish(0);
                break;
            default:
                break;
        }
    }

    /** The callbacks; each does nothing unless overridden, but onUp also reports onFinishIgnored. */
    public abstract static class GestureListener {
        public void onPointerDown(int num) {}

        public void onDown(float x, float y) {}

        public void onUp(float x, float y) {
            onFinishIgnored((int) y);
        }

        public void onFinishIgnored(int finishY) {}

        public void onMove(float x, float y) {}

        public void onPan(float startX, float startY, float distanceX, float distanceY) {}

        public void onRotate(float startX, float startY, float lastX, float lastY, float x, float y) {}

        public void onScale(float startX, float startY, float scaleFactor, float scaledX, float scaledY, float postScale) {}

        public void onScroll(float startX, float startY, float distanceX, float distanceY) {}

        public void onFling(float startX, float startY, float velocityX, float velocityY, float currentX, float currentY) {}

        public void onFlingEnd(float finishX, float finishY, float velocityX, float velocityY, float currentX, float currentY) {}

        public void onFinish(int flag) {}

        public void onPointerUp(int num) {}

        public void cancelAnimations() {}
    }
}
