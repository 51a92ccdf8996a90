/*
 * Turns touches on a container's content view into drag callbacks and a final click-or-drag
 * verdict. bindWindow installs the helper as the view's touch listener. onTouch then follows one
 * pointer in a DragInfo. A down records the start point and time. Moves farther than
 * DRAG_THRESHOLD raw pixels from the last reported point are sent as deltas to onDragging. Up or
 * cancel ends the gesture through onDragEnd. A fresh DragInfo replaces the old one at each
 * accepted down.
 */
package com.tapsdk.tapconnect.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class DraggableHelper implements View.OnTouchListener {

    public interface TouchEventContainer {
        View getContentView();
        void onDragStart();
        void onDragging(int deltaX,int deltaY);
        void onDragEnd(boolean isClick);
    }

    /**
     * Per-gesture state in raw screen coordinates; index -1 means no gesture is in progress.
     */
    public static class DragInfo {
        PointF start = new PointF(0,0);
        PointF current = new PointF(0,0);
        int index = -1;
        long startTimestamp = -1;

        /**
         * Euclidean distance, or 0 when either point is null; (0,0) to (3,4) gives 5.
         */
        public double distance(PointF start,PointF end) {
            if (start!=null&&end!=null){
                return  Math.sqrt(Math.abs((end.x - start.x)*(end.x - start.x)+(end.y - start.y)*(end.y - start.y)));
            }
            return 0;
        }

        public boolean isClick(PointF currentPoint){
            if (currentPoint == null){
                return false;
            }
            // A click means release within 1000 ms of the down and less than 5 px from the start;
            // a 4 px move released after 300 ms counts.
            return System.currentTimeMillis() - startTimestamp < 1000 && distance(start,currentPoint) < DRAG_THRESHOLD;
        }

        public boolean needDrag(PointF currentPoint){
            // Measured from the last reported point, so small moves accumulate: two 3 px steps are
            // skipped, then reported together as a 6 px delta.
            return current != null && currentPoint != null && distance(current,currentPoint) > DRAG_THRESHOLD;
        }
    }

    public static final int DRAG_THRESHOLD = 5;
    DragInfo currentDragInfo;
    TouchEventContainer touchEventContainer;

    public DraggableHelper(){
        currentDragInfo = new DragInfo();
    }

    /**
     * If the container has no content view yet, no listener is installed and no callbacks will
     * fire.
     */
    public void bindWindow(TouchEventContainer container){
        touchEventContainer = container;
        if (touchEventContainer.getContentView() != null){
            touchEventContainer.getContentView().setOnTouchListener(this);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:{
                // For ACTION_MOVE the action index is always 0, so moves are handled only when the
                // tracked pointer was recorded at index 0.
                if (currentDragInfo.index != event.getActionIndex()){
                    return false;
                }
                PointF newTouchEvent = new PointF(event.getRawX(), event.getRawY());
                if (currentDragInfo.needDrag(newTouchEvent)) {
                    // Deltas are truncated to int before being handed to the container.
                    touchEventContainer.onDragging((int)(newTouchEvent.x - currentDragInfo.current.x),
                            (int)(newTouchEvent.y - currentDragInfo.current.y));
                    currentDragInfo.current = newTouchEvent;
                }

                return true;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second down during an active gesture is rejected, so onDragStart fires only
                // once per gesture.
                if (currentDragInfo.index != -1){
                    return false;
                }
                touchEventContainer.onDragStart();
                currentDragInfo = new DragInfo();
                currentDragInfo.index = event.getActionIndex();
                PointF newTouchEvent = new PointF(event.getRawX(), event.getRawY());
                currentDragInfo.start = newTouchEvent;
                currentDragInfo.current = newTouchEvent;
                currentDragInfo.startTimestamp = System.currentTimeMillis();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                if (currentDragInfo.index != event.getActionIndex()){
                    return false;
                }
                // Clearing the index first lets the next down start a new gesture even if
                // onDragEnd triggers more touches.
                currentDragInfo.index = -1;
                PointF end = new PointF(event.getRawX(), event.getRawY());
                touchEventContainer.onDragEnd(currentDragInfo.isClick(end));
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (currentDragInfo.index == -1){
                    return false;
                }
                currentDragInfo.index = -1;
                // A cancelled gesture is always reported as a drag, never a click.
                touchEventContainer.onDragEnd(false);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
