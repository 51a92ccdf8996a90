/*
 * Registers an event tracker for the "tap-connect" log store and sends fixed behavior events
 * through it. init picks the domestic or international endpoint and passes it through
 * HostReplaceUtil. It then registers a tracker config of type 4 and sets a static flag. sendEvent
 * drops every event until that flag is set. Before each event is tracked with the same tracker
 * type, its BehaviorModel is stamped with the current profile's open id and the current activity's
 * orientation. init must therefore run before sendEvent.
 */
package com.tapsdk.tapconnect.track;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.tapsdk.tapconnect.utils.LogUtil;
import com.taptap.sdk.Profile;
import com.tds.common.net.util.HostReplaceUtil;
import com.tds.common.tracker.TdsTrackerConfig;
import com.tds.common.tracker.TdsTrackerManager;
import com.tds.common.tracker.model.BehaviorModel;
import com.tds.common.widgets.TdsActivityManager;

public class TapConnectTrack {

    public static final String TRACKER_ENDPOINT_IO = "openlog.tapapis.com";
    public static final String TRACKER_ENDPOINT_DOMESTIC = "openlog.tapapis.cn";
    public static final String TRACKER_ENDPOINT_RND = "openlog.xdrnd.cn";

    /**
     * Set only by init and never cleared; while false, sendEvent discards events without queuing
     * them.
     */
    private static boolean isInit;

    public static void init(Activity activity, String accessKey, String SecretKey, boolean isDomestic){
        String baseUrl = isDomestic?TRACKER_ENDPOINT_DOMESTIC:TRACKER_ENDPOINT_IO;
        // Host replacement is applied to whichever endpoint was chosen, so the registered endpoint
        // may differ from the constant.
        baseUrl = HostReplaceUtil.getInstance().getReplacedHost(baseUrl);

        TdsTrackerConfig trackerConfig = new TdsTrackerConfig.Builder()
                .withTrackerType(4)
                .withAccessKeyId(accessKey)
                .withClientId(accessKey)
                .withAccessKeySecret(SecretKey)
                .withEndPoint(baseUrl)
                .withProjectName("tds")
                .withLogStore("tap-connect")
                .withSdkVersion(32803001)
                .withSdkVersionName("3.28.3")
                .build(activity.getApplicationContext());
        // The tracker type used here (4) must match the one sendEvent passes, or tracked events
        // would not reach this config.
        TdsTrackerManager.registerTracker(trackerConfig);
        isInit = true;
    }

    public static void sendEvent(TrackEvent event){
        if (event == null){
            return;
        }
        if (isInit){
            LogUtil.logd(" send trackEvent :"+ event.behaviorModel.source);
            // Each enum constant owns a single BehaviorModel, so the setters below mutate shared
            // state that persists between sends and is overwritten by the next send of the same
            // event.
            BehaviorModel behaviorModel = event.behaviorModel;
            Profile profile = Profile.getCurrentProfile();
            // Open id is null when no profile is current.
            behaviorModel.setOpenId(profile != null ? profile.getOpenid() : null);
            Activity activity = TdsActivityManager.getInstance().getCurrentActivity();
            // With no current activity, orientation is left at whatever the previous send of this
            // event stored.
            if (activity != null) {
                Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int rotation = display.getRotation();
                // Rotations 0 and 180 map to 0, and 90 and 270 map to 1; for example, a device
                // turned to ROTATION_90 reports 1.
                behaviorModel.setOrientation(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? 0 : 1);
            }

            TdsTrackerManager
                    .getInstance()
                    .withTrackerType(4)
                    .withTrackerEvent(new TdsTrackerManager.TrackerEvent().withBehaviorModel(behaviorModel))
                    .track();
        }
    }

    public enum TrackEvent{
        //悬浮按钮 半展开状态
        ENTRY_COLLAPSED("view", "float_button_semi", "show", "done", ""),
        //悬浮按钮 展开状态
        ENTRY_EXPANDED("view", "float_button_full", "show", "done", ""),
        //悬浮按钮 展开状态点击
        ENTRY_EXPANDED_CLICK("user", "float_button_full", "click", "done", ""),
        //悬浮按钮 半展开状态点击
        ENTRY_COLLAPSED_CLICK("user", "float_button_semi", "click", "done", ""),
        //游戏内弹窗
        PANEL_SHOW("view", "game_service", "show", "done", ""),
        //游戏内弹窗
        PANEL_DISMISS("view", "game_service", "hide", "done", ""),
        //悬浮窗显示时长
        ENTRY_SHOW_DURATION("view", "game_service", "time", "done", ""),
        //动态按钮点击
        PANEL_MOMENT_CLICK("user", "game_service_moments_button", "click", "done", ""),
        //TapTap点评点击
        PANEL_REVIEW_CLICK("user", "game_service_reviews", "click", "done", "" ),
        //分享点击
        PANEL_SHARE_CLICK("user", "game_service_share", "click", "done", "" ),
        ;

        public final BehaviorModel behaviorModel;

        /**
         * Runs once per constant at class load, with the fixed module name "TapConnect" and the
         * fixed value 1 shared by every event.
         */
        TrackEvent(String behaviorType ,String source, String action, String result, String extra){
            behaviorModel = new BehaviorModel("TapConnect", behaviorType, source, action, result, 1, extra);
        }
    }
}
