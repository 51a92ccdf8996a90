/*
 * Holds process-wide static scale factors that compare the real screen size with a design size in
 * dp. setDesignSize computes these factors, and the adapter layouts read the smaller of the two.
 * Both factors stay at 1.0 until a valid call is made.
 */
package com.tapsdk.tapconnect.ui;

import android.app.Activity;
import android.graphics.Point;

import com.tds.common.utils.UIUtils;

public class ScreenHelper {
    static float scaleX = 1.0f;
    static float scaleY = 1.0f;

    public static float getMinScale(){
        return Math.min(scaleX,scaleY);
    }

    public static float getScaleX(){
        return scaleX;
    }

    public static float getScaleY(){
        return scaleY;
    }

    public static void setDesignSize(Activity activity,int designedDpWidth, int designedDpHeight, int maxDpWidth, int maxDpHeight){
        // Invalid input leaves the previous factors untouched.
        if (activity == null || designedDpWidth <= 0 || designedDpHeight<=0) {
            return;
        }
        Point point = UIUtils.getRealScreenSize(activity);
        // The shorter side is always treated as width, so the result does not depend on
        // orientation.
        int realWidth = Math.min(point.x,point.y);
        int realHeight = Math.max(point.x,point.y);
        designedDpWidth = UIUtils.dp2px(activity,designedDpWidth);
        designedDpHeight = UIUtils.dp2px(activity,designedDpHeight);
        // Example: a 1080x2340 screen at density 3 with a 360x640 dp design gives scaleX 1.0 and
        // scaleY about 1.22.
        scaleX = 1.0f * realWidth / designedDpWidth;
        scaleY = 1.0f * realHeight / designedDpHeight;
        // A positive maximum caps the factor; a 300 dp max width on a 360 dp design limits scaleX
        // to about 0.83.
        if (maxDpWidth > 0){
            int maxDpWidthPX = UIUtils.dp2px(activity,maxDpWidth);
            scaleX = Math.min(scaleX, 1.0f * maxDpWidthPX / designedDpWidth);
        }
        if (maxDpHeight > 0){
            int maxDpHeightPX = UIUtils.dp2px(activity,maxDpHeight);
            scaleY = Math.min(scaleY, 1.0f * maxDpHeightPX / designedDpHeight);
        }
    }
}
