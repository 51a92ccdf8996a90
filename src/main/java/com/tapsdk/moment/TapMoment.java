/*
 * Static entry point that opens the moment dialog in several modes and reports its events to a
 * single registered listener as numeric callback codes. init stores the client id, sets up
 * TapTapMomentPlatform with the activity, registers an HTTP client, replaces the lifecycle and
 * broadcast receivers, and then reports init success. Every open and publish method calls
 * checkInit, which throws until a successful init. Each one then builds a Config and JSON
 * payloads, and openTapMoment packs them into a Bundle for TapTapMomentPlatform.showMomentDialog.
 * Close requests run at once when the dialog is showing; otherwise they are queued as the
 * platform's show callback. fetchNotification gets an access token through TapTapMomentModel and
 * starts the notice observer.
 */
package com.tapsdk.moment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tapsdk.moment.utils.SimpleLocalBroadcastManager;
import com.tapsdk.moment.view.Alert;
import com.tapsdk.moment.view.BottomSheet;
import com.tapsdk.moment.view.FilePicker;
import com.tds.common.net.Skynet;
import com.tds.common.net.TdsApiClient;
import com.tds.common.net.TdsHttp;
import com.tds.common.net.XUAParams;
import com.tds.common.reactor.exceptions.FlowException;
import com.tds.common.utils.GUIDHelper;
import com.tds.common.utils.UIUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小可爱 Sdk
 */
public class TapMoment {
    /**
     * These copy the type numbers from MomentComponent. openTapMoment sends the chosen one to the
     * dialog under the bundle key "show_type".
     */
    static int MOMENT_TYPE_COMMON = MomentComponent.COMMON.type;
    static int MOMENT_TYPE_PUBLISH_CONTENT = MomentComponent.MOMENT.type;
    static int MOMENT_TYPE_PUBLISH_VIDEO = MomentComponent.VIDEO.type;
    static int MOMENT_TYPE_USER_DOMAIN = MomentComponent.USER.type;
    static int MOMENT_TYPE_SCENE_ENTRY = MomentComponent.SCENE.type;
    public static final String SDK_NAME = "TdsMoment";
    public static final String SDK_VERSION_NAME = "3.28.3";
    public static final int SDK_VERSION = 32803001;
    public static final String TAG = "TapTapMomentSdk";

    /**
     * These action names travel through SimpleLocalBroadcastManager. The receiver registered in
     * initSdk maps each one to a CALLBACK_CODE value, and the two close actions are sent by the
     * alert built in closeMoment(title, message).
     */
    public static final String TAP_MOMENT_APPEAR_ACTION = "appear.moment.taptap.action";
    public static final String TAP_MOMENT_DISAPPEAR_ACTION = "disappear.moment.taptap.action";
    public static final String TAP_MOMENT_CLOSE_CANCEL_ACTION = "close_cancel.moment.taptap.action";
    public static final String TAP_MOMENT_CLOSE_CONFIRM_ACTION = "close_confirm.moment.taptap.action";

    public static final String TAP_MOMENT_PUBLISH_SUCCESS_ACTION = "publish_success.moment.taptap.action";
    public static final String TAP_MOMENT_PUBLISH_FAIL_ACTION = "publish_fail.moment.taptap.action";
    public static final String TAP_MOMENT_PUBLISH_CANCEL_ACTION = "publish_cancel.moment.taptap.action";

    public static final String TAP_MOMENT_SCENE_EVENT_ACTION = "scene_event.moment.taptap.action";
    public static final String TAP_MOMENT_LOGIN_SUCCESS_ACTION = "login_success.moment.taptap.action";

    /**
     * This is assigned on every init call, including one that fails on a null activity. The
     * two-argument init always sets it to true.
     */
    public static boolean isCN;

    /**
     * These codes are the first argument of TapMomentCallback.onCallback. The extra string is
     * empty except for notice results, scene events, login success and init failure.
     */
    public static final int CALLBACK_CODE_GET_NOTICE_SUCCESS = 20000;
    public static final int CALLBACK_CODE_GET_NOTICE_FAIL = 20100;

    public static final int CALLBACK_CODE_MOMENT_APPEAR = 30000;
    public static final int CALLBACK_CODE_MOMENT_DISAPPEAR = 30100;

    public static final int CALLBACK_CODE_INIT_SUCCESS = 40000;
    public static final int CALLBACK_CODE_INIT_FAIL = 40100;

    public static final int CALLBACK_CODE_PUBLISH_SUCCESS = 10000;
    public static final int CALLBACK_CODE_PUBLISH_FAIL = 10100;
    public static final int CALLBACK_CODE_PUBLISH_CANCEL = 10200;

    public static final int CALLBACK_CODE_ClOSE_CANCEL = 50000;
    public static final int CALLBACK_CODE_ClOSE_CONFIRM = 50100;

    public static final int CALLBACK_CODE_LOGIN_SUCCESS = 60000;

    public static final int CALLBACK_CODE_SCENE_EVENT = 70000;

    /**
     * ON_STOP is sent when the host activity pauses, not when it stops. ON_RESUME is sent when it
     * resumes.
     */
    public static final int CALLBACK_CODE_ON_STOP = 500;
    public static final int CALLBACK_CODE_ON_RESUME = 600;

    /**
     * Config starts with ORIENTATION_DEFAULT. The overloads that take no orientation pass
     * defaultOrientation, which begins as this value.
     */
    public static int ORIENTATION_DEFAULT = -1;
    /**
     * 横屏
     */
    public static int ORIENTATION_LANDSCAPE = 0;
    /**
     * 竖屏
     */
    public static int ORIENTATION_PORTRAIT = 1;
    /**
     * 始终以设备当前屏幕朝向为初始朝向，并跟随设备朝向变化做旋转。
     */
    public static int ORIENTATION_SENSOR = 2;

    /**
     * 全局默认的初始朝向。可以通过接口{@link TapMoment#setDefaultOrientation(int defaultOrientation)}
     */
    public static int defaultOrientation = ORIENTATION_DEFAULT;

    /**
     * This stays null until an init call with a non-null activity. checkInit throws while it is
     * null, and getNoticeData reports a failure instead.
     */
    private static String clientId;
    /**
     * This model serves every notice fetch.
     */
    private static TapTapMomentModel model = new TapTapMomentModel();
    /**
     * This is read at event time by the lifecycle callbacks, the broadcast receiver and the notice
     * listeners, so a null listener drops events silently. The init success or failure callback is
     * only seen if setCallback ran before init.
     */
    private static TapMomentCallback tapMomentListener;
    /**
     * This is kept so the next init can unregister it before it registers a fresh one.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * 设置全局默认初始化朝向，非必须。
     */
    public static void setDefaultOrientation(int defaultOrientation) {
        // Only later calls that omit the orientation see the new value. Config objects that
        // already exist keep their own orientation.
        TapMoment.defaultOrientation = defaultOrientation;
    }

    /**
     * init sdk
     *
     * @param activity context
     * @param clientId clientId
     */
    public static void init(Activity activity, String clientId) {
        // The two-argument form treats the client as the CN build, because it passes isCN as true.
        initSdk(activity, clientId);
    }

    /**
     * 海外版本初始化
     */
    public static void init(Activity activity, String clientId, boolean isCN) {
        initSdk(activity, clientId, isCN);
    }

    private static void initSdk(Activity activity, final String clientId) {
        initSdk(activity, clientId, true);
    }

    private static void initSdk(Activity activity, final String clientId, boolean isCN) {
        TapMoment.isCN = isCN;
        // A null activity reports INIT_FAIL and returns before the client id, platform or
        // receivers are touched, so any earlier successful init stays in force.
        if (activity == null) {
            if (tapMomentListener != null) {
                tapMomentListener.onCallback(CALLBACK_CODE_INIT_FAIL, "invalid activity");
            }
            return;
        }
        initSkynet();
        TapTapMomentPlatform.init(activity);
        TapMoment.clientId = clientId;
        // The lifecycle callbacks are registered application-wide, so each one filters on the
        // platform's current activity.
        Application application = activity.getApplication();
        // Each init call replaces the previous lifecycle observer, so every resume and pause is
        // reported once.
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // This compares by reference against TapTapMomentPlatform.getActivity(), so events
                // from every other activity in the app are ignored.
                if (activity == TapTapMomentPlatform.getActivity()) {
                    if (tapMomentListener != null) {
                        tapMomentListener.onCallback(CALLBACK_CODE_ON_RESUME, "");
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == TapTapMomentPlatform.getActivity()) {
                    if (tapMomentListener != null) {
                        tapMomentListener.onCallback(CALLBACK_CODE_ON_STOP, "");
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // unRegisterReceiver runs before each registration, in step with the lifecycle observer
        // replacement above.
        SimpleLocalBroadcastManager mgr = SimpleLocalBroadcastManager.getInstance();
        mgr.unRegisterReceiver();
        mgr.registerReceiver(new SimpleLocalBroadcastManager.BroadcastReceiver() {
            @Override
            public void onReceive(String action, Map<String, String> params) {
                // A null action, or any action not listed below, produces no callback. The
                // listener is looked up when the broadcast arrives, not when init runs.
                if (action != null) {
                    if (tapMomentListener == null) {
                        return;
                    }
                    switch (action) {
                        case TAP_MOMENT_APPEAR_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_MOMENT_APPEAR, "");
                            break;
                        case TAP_MOMENT_DISAPPEAR_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_MOMENT_DISAPPEAR, "");
                            break;
                        case TAP_MOMENT_PUBLISH_CANCEL_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_PUBLISH_CANCEL, "");
                            break;
                        case TAP_MOMENT_PUBLISH_FAIL_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_PUBLISH_FAIL, "");
                            break;
                        case TAP_MOMENT_PUBLISH_SUCCESS_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_PUBLISH_SUCCESS, "");
                            break;
                        case TAP_MOMENT_CLOSE_CANCEL_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_ClOSE_CANCEL, "");
                            break;
                        case TAP_MOMENT_CLOSE_CONFIRM_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_ClOSE_CONFIRM, "");
                            break;
                        case TAP_MOMENT_SCENE_EVENT_ACTION:
                            // The extra is the broadcast's "event" parameter, or null if the map
                            // has no such entry. The login case below passes the "token" entry in
                            // the same way.
                            tapMomentListener.onCallback(CALLBACK_CODE_SCENE_EVENT, params.get("event"));
                            break;
                        case TAP_MOMENT_LOGIN_SUCCESS_ACTION:
                            tapMomentListener.onCallback(CALLBACK_CODE_LOGIN_SUCCESS, params.get("token"));
                            break;
                    }
                }
            }
        });
        // Success is reported synchronously, and only after both receivers are in place.
        if (tapMomentListener != null) {
            tapMomentListener.onCallback(CALLBACK_CODE_INIT_SUCCESS, "");
        }
    }

    /**
     * 打开页面
     * @param orientation 屏幕方向
     * @param type        页面类型
     * @param params      页面附加参数
     */
    public static void directlyOpen(int orientation, String type, Map<String, String> params) {
        if (type.equals(Page.PAGE_SHORT_CUT)) { //场景入口
            openSceneEntry(orientation, params.get(Page.PAGE_SCENE_ID_EXTRA_PARAM));
        } else if (type.equals(Page.PAGE_USER)) {  //用户个人主页
            openUserCenter(orientation, params.get(Page.PAGE_USER_ID_EXTRA_PARAM));
        } else {
            throw new IllegalArgumentException("unsupported page type");
        }
    }

    /**
     * 打开页面，使用全局默认朝向.
     *
     * @param type   页面类型
     * @param params 页面附加参数
     */
    public static void directlyOpen(String type, Map<String, String> params) {
        directlyOpen(defaultOrientation, type, params);
    }

    /**
     * open tap moment page
     */
    public static void open() {
        open(defaultOrientation);
    }

    /**
     * open tap moment page
     */
    public static void open(int orientation) {
        // A plain open sends MOMENT_TYPE_COMMON with no payload, so the bundle's "data" is "" and
        // "params" is absent.
        Config config = new Config();
        config.setOrientation(orientation);
        openTapMoment(config);
    }

    /**
     * @param orientation 屏幕方向
     * @param sceneId     场景 id
     */
    public static void openSceneEntry(int orientation, String sceneId) {
        Config config = new Config();
        config.setOrientation(orientation);
        // This throws a RuntimeException before any JSON is built if init has not succeeded.
        checkInit();
        JSONObject data = new JSONObject();
        // The key is a non-null literal, so put does not fail here. With org.json, a null sceneId
        // removes the key, and data stays {}.
        try {
            data.put("id", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The scene id travels as the bundle's "params" string, and "data" stays "".
        openTapMoment(config, MOMENT_TYPE_SCENE_ENTRY, null, data);
    }

    /**
     * @param sceneId 场景 id
     */
    public static void openSceneEntry(String sceneId) {
        openSceneEntry(defaultOrientation, sceneId);
    }

    private static void openTapMoment(Config config) {
        checkInit();
        openTapMoment(config, MOMENT_TYPE_COMMON, null);
    }


    /**
     * open user center page
     *
     * @param orientation 屏幕方向
     * @param userId      用户 id
     */
    public static void openUserCenter(int orientation, String userId) {
        checkInit();
        Config config = new Config();
        config.setOrientation(orientation);
        Log.d("moment", "openUserMoment id = " + userId);
        JSONObject data = new JSONObject();
        try {
            // A null userId leaves data as {}, because org.json's put with a null value removes
            // the key.
            data.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openTapMoment(config, MOMENT_TYPE_USER_DOMAIN, null, data);
    }

    /**
     * open user center page
     *
     * @param userId 用户 id
     */
    public static void openUserCenter(String userId) {
        openUserCenter(defaultOrientation, userId);
    }

    /**
     * The caller supplies the Config. The id goes under "tap_id" rather than "id", with the same
     * show type as openUserCenter.
     */
    public static void openUserMomentById(Config config, String tapId) {
        Log.d("moment", "openUserMomentById id = " + tapId);
        checkInit();
        JSONObject data = new JSONObject();
        try {
            data.put("tap_id", tapId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openTapMoment(config, MOMENT_TYPE_USER_DOMAIN, null, data);
    }

    /**
     * Close the moments page
     */
    public static void close() {
        closeMoment();
    }

    /**
     * 关闭动态页面并自定义二次确认弹窗
     *
     * @param title   弹窗标题
     * @param message 弹窗内容
     */
    public static void closeWithConfirmWindow(String title, String message) {
        closeMoment(title, message);
    }

    /**
     * A null or empty title or message falls back to a localized default string. The confirm and
     * cancel labels are always the localized resources.
     */
    private static void closeMoment(final String title, final String message) {
        final Alert alert = Alert.newInstance(
            TextUtils.isEmpty(title)?UIUtils.getLocalizedString(TapTapMomentPlatform.getActivity(),R.string.moment_dialog_title):title,
                TextUtils.isEmpty(message)?UIUtils.getLocalizedString(TapTapMomentPlatform.getActivity(),R.string.moment_dialog_content):message,
                UIUtils.getLocalizedString(TapTapMomentPlatform.getActivity(),R.string.moment_dialog_confirm),
                UIUtils.getLocalizedString(TapTapMomentPlatform.getActivity(),R.string.moment_dialog_cancel),
                false,
                new Alert.ClickStub() {
                    @Override
                    public void onPositive() {
                        // CLOSE_CONFIRM is broadcast before the dialog is closed, so the listener
                        // receives CALLBACK_CODE_ClOSE_CONFIRM first.
                        super.onPositive();
                        SimpleLocalBroadcastManager.getInstance().sendBroadcast(TAP_MOMENT_CLOSE_CONFIRM_ACTION);
                        closeMoment();

                    }

                    @Override
                    public void onNegative() {
                        // Cancel only broadcasts CLOSE_CANCEL, and the moment dialog stays open.
                        super.onNegative();
                        SimpleLocalBroadcastManager.getInstance().sendBroadcast(TAP_MOMENT_CLOSE_CANCEL_ACTION);
                    }
                });
        // When the dialog is not yet showing, the alert is deferred until the platform's show
        // callback runs. The fragment manager is then taken from the activity current at that
        // time.
        if (TapTapMomentPlatform.isShowing()) {
            alert.show(TapTapMomentPlatform.getActivity().getFragmentManager(), Alert.TAG);
        } else {
            TapTapMomentPlatform.setMomentShowCallback(new Runnable() {
                @Override
                public void run() {
                    alert.show(TapTapMomentPlatform.getActivity().getFragmentManager(), Alert.TAG);
                }
            });
        }
    }

    /**
     * The bottom sheet is dismissed before the dialog itself is closed. If nothing is showing yet,
     * both steps wait for the platform's show callback.
     */
    private static void closeMoment() {
        if (TapTapMomentPlatform.isShowing()) {
            BottomSheet.dismissWhenShow();
            TapTapMomentPlatform.closeMomentDialog();
        } else {
            TapTapMomentPlatform.setMomentShowCallback(new Runnable() {
                @Override
                public void run() {
                    BottomSheet.dismissWhenShow();
                    TapTapMomentPlatform.closeMomentDialog();
                }
            });
        }
    }

    /**
     * publish moment page, support text publish or with pictures
     *
     * @param orientation 屏幕方向
     * @param images      图片或视频的 uri 或 file 地址数组
     * @param content     文本内容
     */
    public static void publish(int orientation, String[] images, String content) {
        Config config = new Config();
        config.setOrientation(orientation);
        publishMoment(config, images, content);
    }

    /**
     * publish moment page, support text publish or with pictures
     *
     * @param images  图片或视频的 uri 或 file 地址数组
     * @param content 文本内容
     */
    public static void publish(String[] images, String content) {
        publish(defaultOrientation, images, content);
    }

    public static void publishMoment(Config config, String[] images, String content) {
        // checkInit runs first, so the activity handed to FilePicker is non-null.
        checkInit();
        // Only a non-empty validated path array is added, and empty or null content is left out.
        // For example, images null with content "hi" gives {"content": "hi"}, while both empty
        // gives {}.
        JSONArray imageUri = FilePicker.getFileValidPathArray(images, TapTapMomentPlatform.getActivity());
        JSONObject param = new JSONObject();
        try {
            if (imageUri != null && imageUri.length()>0) {
                param.put("image_paths", imageUri);
            }
            if (content != null && content.length()>0) {
                param.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This payload becomes the bundle's "data" string, and "params" is absent.
        openTapMoment(config, MOMENT_TYPE_PUBLISH_CONTENT, param);
    }

    /**
     * publish video page, support video and cover image select
     * if select video, could also set title and desc
     *
     * @param orientation 屏幕方向
     * @param video       视频 uri 或文件地址
     * @param title       标题, 可选
     * @param desc        描述, 可选
     */
    public static void publishVideo(int orientation, String[] video, String title, String desc) {
        // checkInit precedes the FilePicker call so that the activity argument is non-null.
        checkInit();
        Config config = new Config();
        config.setOrientation(orientation);
        // Empty, null or unvalidated paths add no "video_paths" key, and title and desc are added
        // only when non-empty.
        JSONArray videoUri = FilePicker.getFileValidPathArray(video, TapTapMomentPlatform.getActivity());
        JSONObject param = new JSONObject();
        try {
            if (videoUri != null && videoUri.length()>0) {
                param.put("video_paths", videoUri);
            }
            if (title != null && title.length()>0) {
                param.put("title", title);
            }
            if (desc != null && desc.length()>0) {
                param.put("desc", desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openTapMoment(config, MOMENT_TYPE_PUBLISH_VIDEO, param);
    }

    /**
     * publish video with cover page, support video and cover image select
     * if select video, could also set title and desc
     *
     * @param orientation 屏幕方向
     * @param video       视频 uri 或文件地址
     * @param cover       封面图片 uri 或文件地址
     * @param title       标题
     * @param desc        描述
     */
    public static void publishVideo(int orientation, String[] video, String[] cover, String title, String desc) {
        checkInit();
        Config config = new Config();
        config.setOrientation(orientation);

        JSONArray videoUri = FilePicker.getFileValidPathArray(video, TapTapMomentPlatform.getActivity());
        // Cover paths use the same "image_paths" key that publishMoment uses for pictures.
        JSONArray coverUri = FilePicker.getFileValidPathArray(cover, TapTapMomentPlatform.getActivity());
        JSONObject param = new JSONObject();
        try {
            if (videoUri != null && videoUri.length()>0) {
                param.put("video_paths", videoUri);
            }
            if (coverUri != null && coverUri.length()>0) {
                param.put("image_paths", coverUri);
            }
            if (title != null && title.length()>0) {
                param.put("title", title);
            }
            if (desc != null && desc.length()>0) {
                param.put("desc", desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        openTapMoment(config, MOMENT_TYPE_PUBLISH_VIDEO, param);
    }


    /**
     * @param videoPaths   视频 uri 或文件地址
     * @param title        标题
     * @param desc         描述
     */
    public static void publishVideo(String[] videoPaths, String title, String desc) {
        publishVideo(defaultOrientation, videoPaths, title, desc);
    }


    /**
     * @param videoPaths      视频 uri 或文件地址
     * @param imagePaths      封面图片 uri 或文件地址
     * @param title           标题
     * @param desc            描述
     */
    public static void publishVideo(String[] videoPaths, String[] imagePaths, String title, String desc) {
        publishVideo(defaultOrientation, videoPaths, imagePaths, title, desc);
    }


    /**
     * Both checks throw an unchecked RuntimeException, so open and publish calls made before a
     * successful init fail at the call site rather than through the callback.
     */
    private static void checkInit() {
        if (clientId == null) {
            throw new RuntimeException("please init first");
        }
        if (TapTapMomentPlatform.getActivity() == null) {
            throw new RuntimeException("invalid activity setting");
        }
    }

    private static void openTapMoment(Config config, int type, JSONObject param) {
        openTapMoment(config, type, param, null);
    }

    /**
     * The bundle always has "type", "client_id", "orientation", "show_type" and "data", and
     * "params" only when data is non-null. For example, openUserCenter(1, "42") sends orientation
     * 1, show_type MOMENT_TYPE_USER_DOMAIN, data "" and params {"id":"42"}.
     */
    private static void openTapMoment(Config config, int type, JSONObject param, JSONObject data) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "moment");
        bundle.putString("client_id", clientId);
        bundle.putInt("orientation", config.orientation);
        bundle.putInt("show_type", type);
        bundle.putString("data", param == null? "" :param.toString());
        if (data != null) {
            bundle.putString("params", data.toString());
        }
        TapTapMomentPlatform.showMomentDialog(bundle);
    }

    public static void fetchNotification() {
        getNoticeData();
    }

    /**
     * 获取未读通知数
     */
    private static void getNoticeData() {
        // A refresh is always requested. The listener may be answered synchronously, which happens
        // on the ISC path.
        model.getAccessToken(true,new TapTapMomentModel.GetTapTokenListener() {
            @Override
            public void onFail(FlowException exception) {
                if (tapMomentListener != null) {
                    tapMomentListener.onCallback(CALLBACK_CODE_GET_NOTICE_FAIL, exception.getMessage());
                }
            }

            @Override
            public void onSuccess(String tdsToken) {
                // fetchNotification skips checkInit, so a null client id is caught here and
                // reported through the callback instead of thrown.
                if (tdsToken != null && clientId != null) {
                    AccessToken token = null;
                    try {
                        // AccessToken is built from the token string. A JSONException from it
                        // becomes an "invalid token" failure.
                        token = new AccessToken(tdsToken);
                    } catch (JSONException e) {
                        if (tapMomentListener != null) {
                            tapMomentListener.onCallback(CALLBACK_CODE_GET_NOTICE_FAIL, "invalid token");
                        }
                        // The failure is reported, and no request is sent.
                        return;
                    }
                    sendNoticeRequest(token);
                } else {
                    if (tapMomentListener != null) {
                        tapMomentListener.onCallback(CALLBACK_CODE_GET_NOTICE_FAIL, "invalid token or clientId");
                    }
                }
            }
        });
    }

    private static void sendNoticeRequest(AccessToken token) {
        // Both notice results are forwarded to the current listener, with the unread count or the
        // error text as the extra.
        NoticeHandler noticeHandler = NoticeHandler.getInstance(new NoticeHandler.NoticeListener() {
            @Override
            public void onGetNoticeSuccess(String noticeNum) {
                if (tapMomentListener != null) {
                    tapMomentListener.onCallback(CALLBACK_CODE_GET_NOTICE_SUCCESS, noticeNum);
                }
            }

            @Override
            public void onGetNoticeFail(String exception) {
                if (tapMomentListener != null) {
                    tapMomentListener.onCallback(CALLBACK_CODE_GET_NOTICE_FAIL, exception);
                }
            }
        });

        // The observer uses the client id stored by the last successful init.
        noticeHandler.startObserverNotice(clientId, token);
    }

    public static String getSdkVersion() {
        // This returns a fixed literal and does not read the SDK_VERSION constants.
        return "1.3.0";
    }

    /**
     * Each init builds a new client and registers it with Skynet under SDK_NAME.
     */
    private static void initSkynet() {
        TdsHttp.Client tdsClient = TdsHttp.newClientBuilder().build();
        TdsApiClient apiClient = new TdsApiClient.Builder()
                .baseUrl("")
                .tdsClient(tdsClient).build();
        Skynet.getInstance().registerTdsClient(SDK_NAME, apiClient);
    }

    private static XUAParams makeCommonHeaders() {
        // GUIDHelper is initialised with the platform activity before the common X-UA parameters
        // are built from the SDK name and version constants.
        GUIDHelper.INSTANCE.init(TapTapMomentPlatform.getActivity());
        return XUAParams.getCommonXUAParams(SDK_NAME, SDK_VERSION, SDK_VERSION_NAME);
    }

    public static void setCallback(TapMomentCallback tapMomentListener) {
        // This replaces any earlier listener. Because every sender reads the field at event time,
        // the change applies from the next event.
        TapMoment.tapMomentListener = tapMomentListener;
    }

    public interface TapMomentCallback {
        /**
         * The code is one of the CALLBACK_CODE constants, and the extra is the event-specific
         * string described at those constants.
         */
        void onCallback(int code, String extra);
    }

    /**
     * 页面配置
     */
    public static class Page {
        /**
         * PAGE_USER and PAGE_SHORT_CUT are the type values that directlyOpen accepts. The
         * *_EXTRA_PARAM names are the map keys it reads the id from.
         */
        public static final String PAGE_USER = "tap://moment/user/";
        public static final String PAGE_USER_ID_EXTRA_PARAM = "user_id";
        public static final String PAGE_SHORT_CUT = "tap://moment/scene/";
        public static final String PAGE_SCENE_ID_EXTRA_PARAM = "scene_id";
    }

    /**
     * 页面设置，目前就设置屏幕方向。
     * @see #ORIENTATION_PORTRAIT
     * @see #ORIENTATION_LANDSCAPE
     * @see #ORIENTATION_SENSOR
     * @see #ORIENTATION_DEFAULT
     */
    public static class Config {
        /**
         * openTapMoment reads this field directly, so an unset Config sends ORIENTATION_DEFAULT.
         */
        public int orientation = ORIENTATION_DEFAULT;

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
