/*
 * A RelativeLayout that rescales its existing children once, on the first measure, by the smaller
 * ScreenHelper scale factor. It scales fixed width and height, all four margins, padding and
 * TextView text size. After that it defers to the normal RelativeLayout measure. The factor is
 * whatever ScreenHelper holds at that moment, so the design size should be set before the layout
 * is first measured.
 */
package com.tapsdk.tapconnect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdapterRelativeLayout extends RelativeLayout {

    /**
     * Ensures the one-time scaling; repeated measure passes would otherwise shrink or grow
     * children again each time.
     */
    private boolean hasMeasured = false;

    public AdapterRelativeLayout(Context context) {
        super(context);
    }

    public AdapterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdapterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!hasMeasured){
            hasMeasured = true;
            float scale = ScreenHelper.getMinScale();
            int childNum = getChildCount();
            for (int i=0;i<childNum;i++){
                View child = getChildAt(i);
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)child.getLayoutParams());
                // Negative values are the MATCH_PARENT and WRAP_CONTENT markers and must not be
                // multiplied.
                if (layoutParams.width > 0){
                    layoutParams.width = (int) (layoutParams.width * scale);
                }
                if (layoutParams.height > 0){
                    layoutParams.height= (int) (layoutParams.height * scale);
                }

                // Margins are truncated toward zero, so at scale 0.9 a 3 px margin becomes 2.
                layoutParams.leftMargin = (int) (layoutParams.leftMargin * scale);
                layoutParams.rightMargin = (int) (layoutParams.rightMargin * scale);
                layoutParams.topMargin = (int) (layoutParams.topMargin * scale);
                layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * scale);

                child.setPadding((int)(child.getPaddingLeft() * scale),
                        (int)(child.getPaddingTop() * scale),
                        (int)(child.getPaddingRight()* scale),
                        (int)(child.getPaddingBottom()* scale));
                // Text size is read and written in pixels, keeping the conversion a pure
                // multiplication by the scale.
                if (child instanceof TextView){
                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ((TextView) child).getTextSize() * scale);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
