/*
 * Shows a draggable floating ball as a panel window over whichever activity is resumed, and opens
 * a TapConnectDialog when the ball is tapped. show() starts the cycle: it registers lifecycle
 * callbacks so each resume queues an attach on that activity's decor view and each pause removes
 * the ball again. The ball is placed at a default bottom-left spot, snapped to the nearest side
 * edge while avoiding any display notch, and left expanded for 2000 ms. After that it slides half
 * off-screen at half opacity, and the collapsed, animating and expanded states gate the click and
 * animation handling. Drag callbacks from DraggableHelper move the window, and dialog show and
 * dismiss events hide the ball and bring it back, with tracking events sent along the way.
 */
package com.tapsdk.tapconnect.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tapsdk.tapconnect.R;
import com.tapsdk.tapconnect.TapConnectCore;
import com.tapsdk.tapconnect.entity.TapConnectConfig;
import com.tapsdk.tapconnect.track.TapConnectTrack;
import com.tapsdk.tapconnect.utils.LogUtil;
import com.taptap.sdk.Profile;
import com.tds.common.notch.NotchTools;
import com.tds.common.utils.UIUtils;
import com.tds.common.widgets.image.TdsImage;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import tds.androidx.annotation.Nullable;

/**
 * 悬浮球视窗，悬浮球交互实现
 */
public class FloatingWindow implements DraggableHelper.TouchEventContainer, TapConnectDialog.ShowStateListener {

    /**
     * Enum-based singleton: the JVM builds INSTANCE, and so the one FloatingWindow, once when the
     * enum is first used, so getInstance needs no locking.
     */
    public enum Single {
        INSTANCE;

        final
        FloatingWindow floatingBall;

        Single() {
            floatingBall = new FloatingWindow();
        }
    }
    // 悬浮球window，挂载到指定 activity
    private WindowManager.LayoutParams windowLayoutParams;

    // 与当前 activity 进行绑定
    private WeakReference<Activity> currentActivityReference;

    // 延迟关联 activity，需要判断该 activity 是否是稳定的 activity
    private WeakReference<Activity> destActivityReference;

    /**
     * Enabled on attach and in show, disabled on detach; it re-attaches the ball when the display
     * rotation changes while attached.
     */
    private OrientationEventListener orientationEventListener;

    /**
     * Created once by the first show() and reused; show() unregisters it before registering it
     * again, so repeated show calls never register it twice.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * Inflated ball view; set to null on detach, so each new attach inflates a fresh view and
     * reloads the icon.
     */
    private View floatingBall;
    private ImageView floatingBallIcon;
    /**
     * Dialog currently opened from the ball, or null; onDismiss clears it, and setInitPosition and
     * showConnectDialog read whether it is showing.
     */
    TapConnectDialog tapConnectDialog;
    /**
     * Gets this window through bindWindow once the ball is attached and reports drag start,
     * movement and end back through the TouchEventContainer methods.
     */
    DraggableHelper draggableHelper = new DraggableHelper();

    // 悬浮球有 detached、attaching 和 attached 三种状态
    private Runnable attachRunnable;
    /**
     * Values are ordered so "attachState > ATTACH_STATE_DETACHED" means attaching or attached and
     * "attachState < ATTACH_STATE_ATTACHING" means detached.
     */
    private final int ATTACH_STATE_DETACHED = -1;
    private final int ATTACH_STATE_ATTACHING = 0;
    private final int ATTACH_STATE_ATTACHED = 1;

    // 悬浮球在 landscape 下的底部出厂参数
    private final int ORIGIN_LANDSCAPE_BOTTOM_MARGIN = 40;
    // 悬浮球在 portrate 下的底部出厂参数
    private final int ORIGIN_PORTRATE_BOTTOM_MARGIN = 90;
    // 悬浮球窗口的原始高度
    private final int FLOAT_BALL_WINDOW_HEIGHT = 64;
    // 悬浮球窗口的原始宽度
    private final int FLOAT_BALL_WINDOW_WIDTH = 62;

    // 悬浮球距离边缘最小距离
    private final int EDGE_DISTANCE = 15;

    // 悬浮球状态
    private final int FLOAT_BALL_STATE_COLLAPSED = 1;
    private final int FLOAT_BALL_STATE_ANIMATING = 2;
    private final int FLOAT_BALL_STATE_EXPANDED = 3;

    /**
     * Expanded means the ball is fully shown at the edge and a collapse is pending; a click on a
     * collapsed ball skips the snap animation.
     */
    private volatile int floatBallState = FLOAT_BALL_STATE_COLLAPSED;

    /**
     * Read by the posted attach runnable, the orientation callback and the animators, so a queued
     * attach can see that a detach happened before it ran.
     */
    private volatile int attachState = ATTACH_STATE_DETACHED;
    // 悬浮窗的当前角度
    private int currentAngle = 0;
    // 控制是否需要弹出悬浮球
    private volatile boolean isFirstShow = true;
    // 记录悬浮窗口到展示构成的触发时间
    private volatile long connectDialogShowTimestamp = 0L;

    /**
     * Private so the only instance is the one held by Single.INSTANCE.
     */
    private FloatingWindow() {

    }

    /**
     * Last collapse animator started; kept so that doAdsorptionAnimation can cancel a collapse
     * that is still running before it moves the ball again.
     */
    private ValueAnimator collapsedAnimator = null;


    /**
     * attach 悬浮球到 activity 中
     * @param activity 目标对象
     */
    private void attach(final Activity activity) {

        // A ball that is attaching or attached ignores further attach requests; callers such as
        // the orientation handler must detach first.
        if (null == activity || attachState > ATTACH_STATE_DETACHED) {
            return;
        }

        if (null != currentActivityReference && null != currentActivityReference.get() && currentActivityReference.get() == activity) {
            // 重复关联
            return;
        }
        // 1. 已经 attach 完毕，不需要再次显示了
        if (attachState > ATTACH_STATE_DETACHED) {
            return;
        }
        // Set before the runnable is posted so that a pause arriving in between finds this
        // activity in destActivityReference and can cancel the pending attach.
        attachState = ATTACH_STATE_ATTACHING;
        // Remembers the target; a later attach request for another activity can only replace it
        // after this one is cancelled, and the runnable checks it to drop itself.
        destActivityReference = new WeakReference<>(activity);
        if (null != orientationEventListener) {
            orientationEventListener.enable();
        }
        // Runs on the decor view's queue after the current message, so the decor view's window
        // token is read at run time rather than during the resume call. The early returns drop the
        // attach when it was cancelled, already done for this activity, replaced by another
        // target, or aimed at a dying activity.
        attachRunnable = new Runnable() {
            public void run() {
                // 当悬浮球状态不在 attaching 状态时不再关联到 activity
                if (attachState != ATTACH_STATE_ATTACHING) {
                    return;
                }
                // 过程中未出现切到任何 window
                if (null != currentActivityReference && null != currentActivityReference.get() && currentActivityReference.get() == activity) {
                    // 不再继续
                    return;
                }

                // 确保当前要被关联到的activity是稳定状态
                if (null != destActivityReference && null != destActivityReference.get() && destActivityReference.get() != activity) {
                    // The target changed while this runnable was queued, so a newer attach owns
                    // the state and this one quits without touching it.
                    return;
                }

                // 是否已销毁
                if (activity.isDestroyed() || activity.isFinishing()) {
                    // Resets everything the outer attach set so that a later resume can start a
                    // new attach.
                    attachState = ATTACH_STATE_DETACHED;
                    destActivityReference = null;
                    attachRunnable = null;
                    return;
                }

                // 确保windowLayoutParam实例存在
                if (windowLayoutParams == null) {
                    // Window size is scaled by ScreenHelper.getMinScale before the dp-to-px
                    // conversion; for example 64 dp at scale 1 on a 3.0-density screen gives 192
                    // px.
                    int floatHeight = UIUtils.dp2px(activity, FLOAT_BALL_WINDOW_HEIGHT * ScreenHelper.getMinScale());
                    int floatWidth = UIUtils.dp2px(activity, FLOAT_BALL_WINDOW_WIDTH * ScreenHelper.getMinScale());

                    windowLayoutParams = new WindowManager.LayoutParams();
                    // DIM_BEHIND with a dimAmount of 0 adds no visible dimming; NOT_FOCUSABLE and
                    // NOT_TOUCH_MODAL let the activity keep focus and receive touches outside the
                    // ball, and LAYOUT_NO_LIMITS lets the window extend past the screen edge when
                    // half hidden.
                    windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    windowLayoutParams.gravity = Gravity.START | Gravity.TOP;
                    windowLayoutParams.dimAmount = 0;
                    // Starting values only; setInitPosition replaces them, and the y of -1 marks
                    // "no position yet" so the default bottom position is used.
                    windowLayoutParams.x = -floatWidth;
                    windowLayoutParams.y = -1;
                    windowLayoutParams.width = floatWidth;
                    windowLayoutParams.height = floatHeight;
                    windowLayoutParams.format = PixelFormat.TRANSLUCENT;
                    // 不要修改此 type
                    windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                }
                // Refreshed on every attach because the parameters outlive one activity, while a
                // panel window must carry the token of the activity it is added to.
                windowLayoutParams.token = activity.getWindow().getDecorView().getWindowToken();
                // 初始化 floatingView
                if (null == floatingBall) {
                    // Inflated with the application context so the view does not hold the first
                    // activity; the activity is still needed below to read its
                    // hardware-acceleration flag.
                    floatingBall = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.tapconnect_float_ball, null);
                    // Read once per inflation; setAlpha uses it to choose between view alpha and
                    // drawable alpha.
                    isHardwareAccelerated = activity.getWindow().getDecorView().isHardwareAccelerated();
                    floatingBallIcon = floatingBall.findViewById(R.id.iv_floatBall);

                    // 根据 appearance 来加载不同的头像
                    TapConnectConfig config = TapConnectCore.getInstance().getTapConnectConfig();
                    // "playerIcon" loads the current profile avatar and "custom" loads customUrl,
                    // both rounded; any other type, or a missing value, keeps the icon from the
                    // layout.
                    TapConnectConfig.UIStyle uiStyle = config != null ? config.entryStyle : null;
                    if (uiStyle != null && uiStyle.type != null) {
                        if (uiStyle.type.equals("playerIcon")) {
                            Profile profile = Profile.getCurrentProfile();
                            if (profile != null && !TextUtils.isEmpty(profile.getAvatar())) {
                                TdsImage.get(activity)
                                        .load(profile.getAvatar())
                                        .roundCornerDp(100f).into(floatingBallIcon);
                            }
                        } else if (uiStyle.type.equals("custom") && !TextUtils.isEmpty(uiStyle.customUrl)) {
                            TdsImage.get(activity)
                                    .load(uiStyle.customUrl)
                                    .roundCornerDp(100f).into(floatingBallIcon);
                        }
                    }

                } else {
                    // 保证再次打开窗口时头像是正确的
                    TapConnectConfig config = TapConnectCore.getInstance().getTapConnectConfig();
                    // Only the player avatar is reloaded here because the profile can change
                    // between attaches; the "custom" URL is handled only on a fresh inflation.
                    TapConnectConfig.UIStyle uiStyle = config != null ? config.entryStyle : null;
                    if (uiStyle != null && uiStyle.type != null && uiStyle.type.equals("playerIcon")) {
                        Profile profile = Profile.getCurrentProfile();
                        if (profile != null && !TextUtils.isEmpty(profile.getAvatar())) {
                            TdsImage.get(activity)
                                    .load(profile.getAvatar())
                                    .roundCornerDp(100f).into(floatingBallIcon);
                        }
                    }
                }

                // Must be set before setInitPosition, which returns early, and whose setAlpha and
                // animation calls do nothing, without a current activity.
                currentActivityReference = new WeakReference<>(activity);
                // 初始化悬浮球位置展示状态
                floatBallState = FLOAT_BALL_STATE_COLLAPSED;
                // 设置悬浮球位置
                setInitPosition();

                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Recorded after setInitPosition so that setInitPosition compares the new rotation
                // with the one from the previous attach and resets the position when they differ.
                currentAngle = windowManager.getDefaultDisplay().getRotation();

                // 显示悬浮球
                activity.getWindowManager().addView(floatingBall, windowLayoutParams);
                // Clearing the target and marking attached only after addView means
                // updatePositionTo, which requires the attached state, moves no view before it has
                // been added.
                destActivityReference = null;
                attachState = ATTACH_STATE_ATTACHED;
                // Handing the window to DraggableHelper only now keeps drag callbacks from running
                // on a ball that is not yet in a window.
                draggableHelper.bindWindow(FloatingWindow.this);
            }
        };

        // 延迟到 decorView 的消息队列中执行关联
        activity.getWindow().getDecorView().postDelayed(attachRunnable, 0);
    }


    /**
     * Removes the pending 2000 ms collapse from the current activity's decor view; the removal is
     * skipped when that activity is gone or destroyed, but the reference is cleared in every case.
     */
    private void cancelCollapsedRunnable() {
        // 取消收缩任务
        if (collapsedRunnable != null && null != currentActivityReference && null != currentActivityReference.get() && !currentActivityReference.get().isDestroyed()) {
            currentActivityReference.get().getWindow().getDecorView().removeCallbacks(collapsedRunnable);
        }
        // Cleared even when it could not be removed, so a later cancel has nothing to remove and a
        // new expand creates a new runnable.
        collapsedRunnable = null;
    }

    /**
     * Undoes an attach for the given activity: the shown ball is removed when it belongs to that
     * activity, or a queued attach is dropped when that activity is still the target; pauses of
     * any other activity change nothing.
     */
    private void detachWindow(Activity activity) {
        LogUtil.logd("detachWindow activity = " + activity + " attachState = " +  attachState + " activityState is destroy = " + (activity != null ? activity.isDestroyed() : null));

        // A destroyed activity is skipped, which also leaves the state as it is.
        if (null == activity || attachState < ATTACH_STATE_ATTACHING || activity.isDestroyed()) {
            LogUtil.logd("not detach correct");
            return;
        }
        // Matches by identity, so a pause of an activity the ball is not attached to leaves the
        // ball in place.
        if (null != currentActivityReference && null != currentActivityReference.get() && currentActivityReference.get() == activity) {
            LogUtil.logd("do remove attached window");
            cancelCollapsedRunnable();
            if (null != floatingBall) {
                // The immediate form removes the window synchronously, before the pause completes
                // and before the next activity's attach runs.
                activity.getWindowManager().removeViewImmediate(floatingBall);
            }
            currentActivityReference = null;
            attachState = ATTACH_STATE_DETACHED;
            if (null != orientationEventListener) {
                orientationEventListener.disable();
            }
            attachRunnable = null;
            // windowLayoutParams is kept, so the next attach reuses the last x and y unless
            // something has set y to -1.
            floatingBall = null;
            floatingBallIcon = null;
        } else if (null != destActivityReference && null != destActivityReference.get() && destActivityReference.get() == activity) {
            // The attach runnable is still queued, so removing it from the decor view is enough
            // and there is no window to remove.
            LogUtil.logd("do remove attaching window");
            // 移除尚未执行的 attach 任务
            if (null != attachRunnable) {
                activity.getWindow().getDecorView().removeCallbacks(attachRunnable);
            }
            destActivityReference = null;
            attachState = ATTACH_STATE_DETACHED;
            attachRunnable = null;
        }

    }

    /**
     * Returns the single enum-held instance; the first call constructs it.
     */
    public static FloatingWindow getInstance() {
        return Single.INSTANCE.floatingBall;
    }

    /**
     * Creates the listener on first use with the application context and enables it on every call,
     * so calling show again only re-enables it.
     */
    private void initOrientationListener(final Context context) {
        if (null == orientationEventListener) {
            // Sensor angles within 30 degrees of 0, 90 or 270, or above 320, lead to a check of
            // the real display rotation, and only a rotation that differs from the one stored at
            // attach triggers a reattach.
            orientationEventListener = new OrientationEventListener(context.getApplicationContext()) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // 这几个角度需要检查是否需要进行重定位
                    if (attachState == ATTACH_STATE_ATTACHED &&
                            (Math.abs(orientation - 270) < 30
                                    || Math.abs(orientation - 90) < 30
                                    || orientation > 320
                                    || Math.abs(orientation) < 30
                            ) && null != currentActivityReference && null != currentActivityReference.get()) {
                        // The sensor angle only decides whether to look; the decision is made by
                        // the display rotation, so tilting without an actual screen rotation does
                        // nothing.
                        Activity activity = currentActivityReference.get();
                        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        int newAngle = windowManager.getDefaultDisplay().getRotation();
                        if (newAngle != currentAngle) {
                            // 处理角度变更后的 attach
                            LogUtil.logd("reattach");
                            // A y of -1 makes setInitPosition use the default bottom position for
                            // the new orientation instead of keeping the old coordinates.
                            windowLayoutParams.y = -1;
                            detachWindow(activity);
                            // Set so the reattached ball is shown expanded with the snap animation
                            // instead of collapsed.
                            isFirstShow = true;
                            attach(activity);
                        }
                    }
                }
            };
        }
        orientationEventListener.enable();
    }

    /**
     * Returns the notch bounds in the coordinates of the current rotation, from the first cut-out
     * rectangle when one is reported, otherwise from the reported notch size centred on the top
     * edge. Returns null with no activity or when neither source shows a notch.
     */
    @Nullable
    private Rect getNotchRect() {
        if (currentActivityReference != null && currentActivityReference.get() != null) {
            WindowManager windowManager = (WindowManager) currentActivityReference.get().getSystemService(Context.WINDOW_SERVICE);
            int currentAngle = windowManager.getDefaultDisplay().getRotation();
            Point point = UIUtils.getRealScreenSize(currentActivityReference.get());
            Window window = currentActivityReference.get().getWindow();
            List<Rect> notches = NotchTools.getFullScreenTools().getNotchRectList(window);

            Rect targetNotch;

            // Only the first rectangle is used; the branches below rewrite its fields in place
            // when its shape does not match the current rotation.
            if (notches != null && notches.size() > 0) {
                targetNotch = notches.get(0);
                // 根据屏幕方向转换 notch 区域坐标
                if (currentAngle == Surface.ROTATION_0 && targetNotch.top > targetNotch.left) {
                    // Portrait with a rect whose top exceeds its left is mapped onto the top edge;
                    // on a 1080x2340 screen, (0,500,80,580) becomes (500,0,580,80).
                    int right = targetNotch.right;

                    targetNotch.right = Math.min(point.x, point.y) - targetNotch.top;
                    targetNotch.left = Math.min(point.x, point.y) - targetNotch.bottom;
                    targetNotch.bottom = right;
                    targetNotch.top = 0;

                } else if (currentAngle == Surface.ROTATION_90 && targetNotch.left >= targetNotch.top) {
                    // Landscape 90 with a rect whose left is at least its top is mapped onto the
                    // left edge; on a 1080x2340 screen, (500,0,580,80) becomes (0,500,80,580).
                    int left = targetNotch.left;

                    targetNotch.left = targetNotch.top;
                    targetNotch.top = Math.min(point.x, point.y) - targetNotch.right;
                    targetNotch.right = targetNotch.bottom;
                    targetNotch.bottom = Math.min(point.x, point.y) - left;


                }else if (currentAngle == Surface.ROTATION_270 && targetNotch.left >= targetNotch.top) {
                    // Landscape 270 maps the same shape onto the right edge; on a 1080x2340
                    // screen, (500,0,580,80) becomes (2260,500,2340,580).
                    int left = targetNotch.left;

                    targetNotch.top = Math.min(point.x, point.y) - targetNotch.right;
                    targetNotch.right = Math.max(point.x, point.y);
                    targetNotch.left = targetNotch.right - targetNotch.bottom;
                    targetNotch.bottom = Math.min(point.x, point.y) - left;
                }
                return targetNotch;
            } else {
                // Fallback when no rectangle list is returned; width and height are taken as the
                // notch size in portrait and are swapped into place for landscape.
                int notchWidth = NotchTools.getFullScreenTools().getNotchWidth(window);
                int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(window);

                if (NotchTools.getFullScreenTools().isNotchScreen(window)) {
                    int screenWidth = point.x;
                    int screenHeight = point.y;

                    // Centres the notch horizontally for portrait; for example a 1080 px wide
                    // screen with a 200 px notch gives left 440 and right 640. The landscape
                    // branches replace these values with a side strip.
                    int left = (screenWidth - notchWidth) / 2;
                    int right = left + notchWidth;

                    int top, bottom;

                    if (currentAngle == Surface.ROTATION_90) {
                        left = 0;
                        right = notchHeight;
                        top = (screenHeight - notchWidth) / 2;
                        bottom = top + notchWidth;
                    } else if (currentAngle == Surface.ROTATION_270) {
                        left = screenWidth - notchHeight;
                        right = screenWidth;
                        top = (screenHeight - notchWidth) / 2;
                        bottom = top + notchWidth;
                    } else {
                        top = 0;
                        bottom = notchHeight;
                    }

                    return new Rect(left, top, right, bottom);
                }
            }
        }
        return null;
    }

    // 是否开启硬件加速，决定透明度的设置方式
    private boolean isHardwareAccelerated = true;

    // 计算悬浮球吸附到屏幕边缘的位置
    private PointF getAdsorptionPosition() {
        // Yields the expanded resting point: x on the nearer side edge and y kept, moved off the
        // notch, or clamped to the screen. Returns null when no activity is attached, and callers
        // pass that null on, which skips the move.
        if (null != currentActivityReference && null != currentActivityReference.get()) {
            // windowLayoutParams must exist here, because this is only reached with a current
            // activity, which is set only after the parameters are built.
            PointF pointF = new PointF(0, windowLayoutParams.y);
            int centerX = windowLayoutParams.x + windowLayoutParams.width / 2;
            int centerY = windowLayoutParams.y + windowLayoutParams.height / 2;
            Point realScreenSize = UIUtils.getRealScreenSize(currentActivityReference.get());
            int midPoint =  realScreenSize.x / 2;

            WindowManager windowManager = (WindowManager) currentActivityReference.get().getSystemService(Context.WINDOW_SERVICE);
            int currentAngle = windowManager.getDefaultDisplay().getRotation();

            // The side follows the ball's centre; on a 1080 px screen with a 186 px ball, a centre
            // at 600 puts x at 1080 - 186 = 894, and a centre at 540 or less keeps x at 0.
            if (centerX > midPoint) {
                pointF.x = midPoint * 2 - windowLayoutParams.width;
            }

            // 悬浮球不能超过屏幕边缘
            int edgeDistance = UIUtils.dp2px(currentActivityReference.get(), EDGE_DISTANCE);
            // Screen height from the real screen size, which includes system bars.
            int height = realScreenSize.y;

            // 检索notch以及相关属性
            Rect notchRect = getNotchRect();

            // Notch avoidance returns early, so a position moved around the notch skips the top
            // and bottom clamp below.
            if (notchRect != null) {
                LogUtil.logd(" find notch = " + notchRect.toString());
                // Landscape conflict: with rotation 90 the ball sits at the left edge and must
                // reach past the notch's right side, with 270 it sits at the right edge and must
                // reach the notch's left side, and in both cases its vertical span must overlap
                // the notch.
                if ((currentAngle == Surface.ROTATION_90 &&
                                pointF.x <= notchRect.right &&
                                !(pointF.y + windowLayoutParams.height < notchRect.top || pointF.y > notchRect.bottom))
                        || (currentAngle == Surface.ROTATION_270 &&
                        pointF.x + windowLayoutParams.width >= notchRect.left &&
                                !(pointF.y + windowLayoutParams.height < notchRect.top || pointF.y > notchRect.bottom))
                        ) {

                    LogUtil.logd(" find conflict in landscape");
                    int finalTop;

                    // A centre closer to the notch bottom prefers below the notch and one closer
                    // to its top prefers above; each falls back to the other side when the edge
                    // distance plus the ball would not fit.
                    if (Math.abs(centerY - notchRect.top) > Math.abs(centerY - notchRect.bottom)) {
                        if (notchRect.bottom + windowLayoutParams.height + edgeDistance < height) {
                            finalTop = notchRect.bottom;
                        } else {
                            finalTop = notchRect.top - windowLayoutParams.height;
                        }
                    } else {
                        if (notchRect.top - windowLayoutParams.height - edgeDistance > 0) {
                            finalTop = notchRect.top - windowLayoutParams.height;
                        } else {
                            finalTop = notchRect.bottom;
                        }
                    }
                    // With rotation 270 the notch is at the right edge, so the ball's right side
                    // is aligned with the notch's right bound.
                    if (currentAngle == Surface.ROTATION_270) {
                        pointF.x = notchRect.right - this.windowLayoutParams.width;
                    }
                    pointF.y = finalTop;
                    return pointF;
                }
                // 竖屏下与 notch 重叠时移到 notch 下方
                if (currentAngle == Surface.ROTATION_0 && pointF.y < notchRect.bottom && (pointF.x + windowLayoutParams.width >= notchRect.left && pointF.x< notchRect.right)) {
                    // In portrait a ball overlapping the notch horizontally while above its bottom
                    // is pushed just below it.
                    pointF.y = notchRect.bottom;
                    return pointF;
                }
            }

            // Keeps the ball 15 dp from the top; for example 45 px at density 3.
            if (pointF.y < edgeDistance) {
                pointF.y =  edgeDistance;
            }
            // Keeps 15 dp from the bottom; with a height of 1080, a 45 px margin and a 192 px
            // ball, y is capped at 843.
            if (pointF.y + windowLayoutParams.height + edgeDistance > height) {
                pointF.y = height - edgeDistance - windowLayoutParams.height;
            }
            return pointF;
        }
        return null;
    }

    /**
     * 跟随 activity 的 生命周期做悬浮球显示与隐藏
     */
    public void show(Activity activity) {
        // A null or destroyed activity, or a ball already attaching or attached, makes this a
        // no-op, so the lifecycle callbacks are registered only from a detached state.
        if (null == activity || activity.isDestroyed() || attachState > ATTACH_STATE_DETACHED) {
            return;
        }
        // Ensures the first attach shows the ball expanded with the snap animation.
        isFirstShow = true;
        attach(activity);
        // Attach on resume and detach on pause move the ball to each activity in the foreground;
        // stop and destroy are not used because the ball has already left at pause.
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    attach(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    detachWindow(activity);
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
        }
        // Unregistering first keeps the same callback object from being registered twice when show
        // runs again after a dismiss.
        activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        activity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // Uses the application context inside, so the listener does not hold this activity.
        initOrientationListener(activity);
    }

    /**
     * 设置窗口的初始位置
     */
    private void setInitPosition() {

        // Needs the parameters, the inflated view and a current activity; the attach runnable sets
        // all three before calling this.
        if (null == windowLayoutParams ||  null == floatingBall || null == currentActivityReference || null == currentActivityReference.get())  {
            return;
        }
        Point point = UIUtils.getRealScreenSize(currentActivityReference.get());
        int screenHeight = point.y;

        WindowManager windowManager = (WindowManager) currentActivityReference.get().getSystemService(Context.WINDOW_SERVICE);
        int currentAngle = windowManager.getDefaultDisplay().getRotation();

        LogUtil.logd("setInitPosition y = " + windowLayoutParams.y + " isFirstShow = " + isFirstShow);
        // The default position is used only when y is negative (never placed, or reset by dismiss
        // or rotation) or when the rotation differs from the value stored by the previous attach;
        // otherwise the last y is kept.
        if (windowLayoutParams.y < 0 || currentAngle != this.currentAngle) {

            windowLayoutParams.x = 0; //靠屏幕左侧边缘
            // 根据屏幕方向设置悬浮球出厂位置
            int windowRotate = windowManager.getDefaultDisplay().getRotation();

            // Portrait and upside-down use the 90 dp bottom margin and landscape uses 40 dp, both
            // scaled by ScreenHelper.getScaleY; on a 2340 px high screen with a 192 px ball, 90 dp
            // at density 3 gives y = 2340 - 192 - 270 = 1878.
            switch (windowRotate) {
                case Surface.ROTATION_180:
                    windowLayoutParams.y = screenHeight - windowLayoutParams.height - UIUtils.dp2px(currentActivityReference.get(), ORIGIN_PORTRATE_BOTTOM_MARGIN * ScreenHelper.getScaleY());
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    windowLayoutParams.y = screenHeight - windowLayoutParams.height - UIUtils.dp2px(currentActivityReference.get(), ORIGIN_LANDSCAPE_BOTTOM_MARGIN * ScreenHelper.getScaleY());
                    break;
                case Surface.ROTATION_0:
                default:
                    windowLayoutParams.y = screenHeight - windowLayoutParams.height - UIUtils.dp2px(currentActivityReference.get(), ORIGIN_PORTRATE_BOTTOM_MARGIN * ScreenHelper.getScaleY());
                    break;
            }
        }

        // Only y is applied here; x is set by the animation in the first-show branch or forced to
        // half hidden in the other branch.
        PointF adsorptionPosition = getAdsorptionPosition();

        if (null != adsorptionPosition) {
            windowLayoutParams.y = (int) (adsorptionPosition.y);
        }

        // The ball is hidden entirely while the dialog is open, so an attach during that time
        // keeps it collapsed and invisible.
        boolean isShowingDialog = tapConnectDialog != null && tapConnectDialog.getDialog() != null && tapConnectDialog.getDialog().isShowing();
        // A first show plays the snap animation and expands; later attaches put the ball straight
        // into the collapsed half-hidden state at half opacity.
        if (isFirstShow && !isShowingDialog) {
            if (null != floatingBall) {
                setAlpha(1.0f);
            }
            doAdsorptionAnimation(adsorptionPosition);
        } else {
            int width = point.x;
            int horizontalMiddle = width / 2;

            // Side is taken from the current x; for example a 1080 px screen and a 186 px ball
            // gives 1080 - 93 = 987 on the right and -93 on the left.
            if (windowLayoutParams.x > horizontalMiddle) { //悬浮球在屏幕右半边
                windowLayoutParams.x = horizontalMiddle * 2 - windowLayoutParams.width / 2;
            } else { //悬浮球在屏幕左半边
                windowLayoutParams.x = -windowLayoutParams.width / 2;
            }
            setAlpha(isShowingDialog ? 0f : 0.5f);
        }
    }

    /**
     * 靠近窗边的动画
     */
    private void doAdsorptionAnimation(final PointF dest) {
        // A null destination, which getAdsorptionPosition returns without an activity, leaves the
        // ball where it is.
        if (null == dest || null == currentActivityReference || null == currentActivityReference.get()) {
            return;
        }
        // Cancelling also runs the collapse animator's end listener, which sets the collapsed
        // state and sends its tracking event before this method sets the state again.
        if (collapsedAnimator !=null && collapsedAnimator.isRunning()) {
            collapsedAnimator.cancel();
            LogUtil.logd("doAdsorptionAnimation cancel collapsed");
        }
        // Already on the edge, so no animation runs and the ball is expanded at once; this check
        // also keeps the coefficient below from dividing by zero.
        if (windowLayoutParams.x == dest.x) {
            floatBallState = FLOAT_BALL_STATE_EXPANDED;

            TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.ENTRY_EXPANDED);
            // 每次展开需要在2秒后执行一次收缩动画
            collapsedRunnable = new Runnable() {
                @Override
                public void run() {
                    doCollapsedAnimation();
                }
            };
            // Posted on the current decor view so cancelCollapsedRunnable can remove it from the
            // same view.
            currentActivityReference.get().getWindow().getDecorView().postDelayed(collapsedRunnable, 2000);
        } else {
            // Animates only x over 300 ms; y is derived from the progress of x.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(windowLayoutParams.x * 1.0f, dest.x);
            valueAnimator.setDuration(300);
            final int originX = windowLayoutParams.x;
            final int originY = windowLayoutParams.y;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float targetX = (float) animation.getAnimatedValue();
                    // Progress of x from 0 to 1; for example origin -93, destination 0 and a value
                    // of -46.5 give 0.5, putting y halfway between its origin and destination.
                    float coefficient = (targetX - originX) / (dest.x - originX);

                    float targetY = originY + (dest.y - originY) * coefficient;

                    // 由于动画较快，针对Y轴只使用最终位置次线性差值
                    updatePositionTo((int) targetX,  (int) targetY);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    floatBallState = FLOAT_BALL_STATE_EXPANDED;
                    TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.ENTRY_EXPANDED);
                    // 每次展开需要在2秒后执行一次收缩动画
                    collapsedRunnable = new Runnable() {
                        @Override
                        public void run() {
                            doCollapsedAnimation();
                        }
                    };
                    if (!(null == currentActivityReference || null == currentActivityReference.get())) {
                        currentActivityReference.get().getWindow().getDecorView().postDelayed(collapsedRunnable, 2000);
                    }

                }
            });
            valueAnimator.start();
            // Marks the ball as moving so that a click during the animation is treated as a click
            // on an expanded ball rather than a collapsed one.
            floatBallState = FLOAT_BALL_STATE_ANIMATING;
        }
    }

    /**
     * Logs to Logcat under the "FloatingWindow" tag and skips null or empty text.
     */
    private void log(String where) {
        if (!TextUtils.isEmpty(where)) {
            Log.i("FloatingWindow", where);
        }
    }


    /**
     * 设置控件alpha
     */
    private void setAlpha(float alpha) {

        // Does nothing without a view or a current activity, which also covers calls made before
        // the ball is attached.
        if (null == floatingBall || null == currentActivityReference || null == currentActivityReference.get()) {
            return;
        }
        // 开启硬件加速时使用 setAlpha()
        if (isHardwareAccelerated) {
            // With hardware acceleration the view alpha is used; without it, zero hides the view
            // and other values are applied to the icon's background and image drawables.
            floatingBall.setAlpha(alpha);
        } else {
            if (alpha == 0f) {
                floatingBall.setVisibility(View.INVISIBLE);
            } else {
                if (floatingBall.getVisibility() == View.INVISIBLE) {
                    floatingBall.setVisibility(View.VISIBLE);
                }
                // 否则直接设置 drawable 的透明度
                if (alpha < 1f) {
                    // Converts to the 0-255 drawable scale; for example 0.5 gives 127.
                    floatingBallIcon.getBackground().setAlpha((int)(255 * alpha));
                    floatingBallIcon.getDrawable().setAlpha((int)(255 * alpha));

                } else {
                    floatingBallIcon.getBackground().setAlpha(255);
                    floatingBallIcon.getDrawable().setAlpha(255);
                }
            }
        }
    }

    /**
     * dismiss 窗口
     */
    public void dismiss() {
        // Only an instance attached to a live activity is torn down; without one this returns
        // before unregistering anything.
        if (currentActivityReference == null || currentActivityReference.get() == null) {
            return;
        }

        // Unregistered first so that later resumes do not bring the ball back after dismiss.
        if (activityLifecycleCallbacks != null) {
            currentActivityReference.get().getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        detachWindow(currentActivityReference.get());
        if (tapConnectDialog!=null && tapConnectDialog.getDialog()!=null && tapConnectDialog.getDialog().isShowing()) {
            tapConnectDialog.dismiss();
        }
        // 重置状态
        floatBallState = FLOAT_BALL_STATE_COLLAPSED;
        if (null != windowLayoutParams) {
            // Forces the default bottom position on the next show instead of the last dragged
            // position.
            windowLayoutParams.y = -1;
        }
    }

    /**
     * 窗口移动
     */
    public void onUpdatePosition(int x, int y) {
        // Deltas are added to the current position and then clamped by updatePositionTo.
        if (windowLayoutParams == null) {
            return;
        }
        windowLayoutParams.x += x;
        windowLayoutParams.y += y;
        updatePositionTo(windowLayoutParams.x, windowLayoutParams.y);
    }

    /**
     * Writes the position into the window parameters, clamped to half the ball width beyond each
     * side and to 0 through the screen height vertically, and applies it only while attached to a
     * live activity.
     */
    private void updatePositionTo(int targetX, int targetY) {
        if (null == currentActivityReference || null == currentActivityReference.get()) {
            return;
        }
        // Before the attach runnable reaches addView, moves from drags or animation frames are
        // ignored and the stored position is not changed.
        if (attachState != ATTACH_STATE_ATTACHED)
            return;
        try {
            Point point = UIUtils.getRealScreenSize(currentActivityReference.get());
            int screenHeight = point.y;
            int screenWidth = point.x;
            if (windowLayoutParams != null) {
                windowLayoutParams.x = targetX;
                windowLayoutParams.y = targetY;
                // Up to half the ball may go past either side, matching the collapsed x values of
                // -w/2 and screenWidth - w/2.
                if (windowLayoutParams.x < - windowLayoutParams.width / 2) {
                    windowLayoutParams.x = - windowLayoutParams.width / 2;
                }
                if (windowLayoutParams.x > screenWidth - windowLayoutParams.width / 2) {
                    windowLayoutParams.x = screenWidth - windowLayoutParams.width / 2;
                }
                // y is limited to 0 through the full screen height, a wider range than the 15 dp
                // margins used when snapping.
                if (windowLayoutParams.y < 0) {
                    windowLayoutParams.y = 0;
                }
                if (windowLayoutParams.y > screenHeight) {
                    windowLayoutParams.y = screenHeight;
                }
                if (!(null == currentActivityReference || null == currentActivityReference.get() || currentActivityReference.get().isDestroyed())) {
                    // updateViewLayout needs the view still added to this activity's window
                    // manager.
                    if (getContentView() != null){

                        currentActivityReference.get().getWindowManager().updateViewLayout(getContentView(), windowLayoutParams);
                    }
                }

            }
        } catch (Throwable throwable) {
            // Any Throwable, for example from updateViewLayout on a view no longer in the window,
            // is printed and swallowed so an animation frame or drag cannot crash the app.
            throwable.printStackTrace();
        }
    }

    /**
     * Gives DraggableHelper the ball view whose touches it tracks; it is null while detached.
     */
    @Override
    public View getContentView() {
        return floatingBall;
    }

    /**
     * Also true while an attach is still queued, not only once the ball is on screen.
     */
    public boolean isShowing() {
        return attachState > ATTACH_STATE_DETACHED;
    }

    /**
     * Shows the ball fully and stops the pending collapse so a drag is not interrupted by the 2000
     * ms collapse.
     */
    @Override
    public void onDragStart() {
        setAlpha(1.0f);

        cancelCollapsedRunnable();
    }

    /**
     * Each drag step marks the ball as animating and moves it by the reported delta.
     */
    @Override
    public void onDragging(int dx, int dy){
        floatBallState = FLOAT_BALL_STATE_ANIMATING;
        onUpdatePosition(dx, dy);
    }

    /**
     * A click opens the dialog and a finished drag snaps the ball to the nearest edge; both end in
     * the expanded state with a new 2000 ms collapse pending.
     */
    @Override
    public void onDragEnd(boolean isClick) {
        if (isClick) {
            // A collapsed ball only changes alpha here because showConnectDialog hides it right
            // after; an expanded or moving ball is first snapped back to its edge.
            if (floatBallState == FLOAT_BALL_STATE_COLLAPSED) {
                setAlpha(0.5f);
                TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.ENTRY_COLLAPSED_CLICK);
            }else {
                TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.ENTRY_EXPANDED_CLICK);
                doAdsorptionAnimation(getAdsorptionPosition());
            }
            // Runs after both branches, so a click always opens the dialog when one is not already
            // showing.
            showConnectDialog();
        } else{
            // 拖动结束后需要回到最近的一个收缩状态
            doAdsorptionAnimation(getAdsorptionPosition());
        }
    }

    private Runnable collapsedRunnable;

    /**
     * Called when the dialog closes: it sends the close and duration events, brings the ball back
     * expanded if still attached, and clears the dialog so a later tap creates a new one.
     */
    @Override
    public void onDismiss() {
        TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.PANEL_DISMISS);
        sendPanelDurationEvent();
        // Skipped while detached, as after a pause; the next attach then positions the ball
        // itself.
        if (null != floatingBall && attachState == ATTACH_STATE_ATTACHED) {
            setAlpha(1.0f);
            doAdsorptionAnimation(getAdsorptionPosition());
        }
        // Cleared last, so the showing check in setInitPosition and showConnectDialog finds no
        // dialog afterwards.
        tapConnectDialog = null;
    }

    private void sendPanelDurationEvent() {
        try {
            TapConnectTrack.TrackEvent event = TapConnectTrack.TrackEvent.ENTRY_SHOW_DURATION;
            // Both values are whole seconds; shown at 1000 and dismissed at 1012 gives 12.
            int seconds = (int)((System.currentTimeMillis() / 1000) - connectDialogShowTimestamp);
            JSONObject json = new JSONObject();
            json.put("time", seconds);
            LogUtil.logd("panel show : " + seconds);
            // The extra is set on the model of the ENTRY_SHOW_DURATION event just before it is
            // sent, and a JSON or tracking failure only prints a stack trace.
            event.behaviorModel.setEventExtra(json.toString());
            TapConnectTrack.sendEvent(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides an expanded ball half off its edge over 500 ms while fading it from full to half
     * opacity; any other state makes it return, so a ball that was dragged or reopened in the
     * meantime is left alone.
     */
    private void doCollapsedAnimation() {
        LogUtil.logd("doCollapsedAnimation");
        if (null == currentActivityReference || null == currentActivityReference.get()) {
            return;
        }
        int currentState = floatBallState;
        if (currentState != FLOAT_BALL_STATE_EXPANDED) {
            return;
        }
        // After the first collapse, later attaches set the ball straight to its collapsed position
        // instead of animating it open.
        isFirstShow = false;
        int originX = windowLayoutParams.x;
        int targetX;
        // An x of 0 is the left edge and moves to -w/2; any other x is taken as the right edge and
        // moves right by w/2, for example 894 to 987 with a 186 px ball.
        if (originX == 0) {
            targetX = -windowLayoutParams.width / 2;
        } else {
            targetX = originX + windowLayoutParams.width / 2;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(originX * 1.0f, targetX);
        valueAnimator.setDuration(500);
        final int destX = targetX;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float targetX = (float) animation.getAnimatedValue();
                // Progress from 0 to 1; originX and destX always differ by w/2, so there is no
                // division by zero for a nonzero width.
                float coefficient = (targetX - originX) / (destX - originX);
                // Opacity goes linearly from 1 to 0.5; for example progress 0.5 gives 0.75.
                float alpha = 1.0f - 0.5f * coefficient;
                // A view alpha of 0 means it was hidden for the dialog, and the fade is skipped so
                // the collapse does not make it visible again.
                if (null != floatingBall && floatingBall.getAlpha() > 0) {
                    setAlpha(alpha);
                }
                updatePositionTo((int) targetX, windowLayoutParams.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                floatBallState = FLOAT_BALL_STATE_COLLAPSED;
                TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.ENTRY_COLLAPSED);
            }
        });
        valueAnimator.start();
        floatBallState = FLOAT_BALL_STATE_ANIMATING;
        // Stored so doAdsorptionAnimation can cancel it if a drag end or dialog close comes during
        // the slide.
        collapsedAnimator = valueAnimator;
    }

    /**
     * Opens the dialog on the current activity's fragment manager, records the open time for the
     * duration event, and hides the ball while the dialog is shown.
     */
    private void showConnectDialog() {
        if (null == currentActivityReference || null == currentActivityReference.get()) {
            return;
        }
        // A tap while the dialog is already showing does nothing, so only one dialog is open at a
        // time.
        if (null != tapConnectDialog && tapConnectDialog.getDialog() != null && tapConnectDialog.getDialog().isShowing()) {
            return;
        }
        tapConnectDialog = new TapConnectDialog();
        tapConnectDialog.setShowStateListener(FloatingWindow.this);
        tapConnectDialog.show(currentActivityReference.get().getFragmentManager(), "TapConnectDialog");
        TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.PANEL_SHOW);
        // Stored in seconds to match the subtraction in sendPanelDurationEvent.
        connectDialogShowTimestamp = System.currentTimeMillis() / 1000;

        // An expanded ball must not collapse and fade back in under the dialog, so its pending
        // collapse is removed before it is hidden.
        if (null != floatingBall && floatingBall.getVisibility() == View.VISIBLE) {

            if (floatBallState == FLOAT_BALL_STATE_EXPANDED) {
                cancelCollapsedRunnable();
            }

            setAlpha(0f);
        }
    }

}
