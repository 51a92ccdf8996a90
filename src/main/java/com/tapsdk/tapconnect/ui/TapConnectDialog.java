/*
 * Shows a frameless floating panel with the signed-in user's avatar and name, the game's icon and
 * name, and moment, review and share buttons, each hidden when the shared TapConnectCore config
 * disables it. onCreateView inflates the layout and initView fills it from Profile and the config.
 * onStart then sizes, styles and places the window once. On a configuration change,
 * checkOrientation compares the new orientation with currentOrientation, which the placement code
 * records, and repositions only when the panel switches between landscape and non-landscape. A
 * ShowStateListener, if set, is told when the dialog is dismissed.
 */
package com.tapsdk.tapconnect.ui;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapsdk.moment.TapMoment;
import com.tapsdk.tapconnect.R;
import com.tapsdk.tapconnect.TapConnectCore;
import com.tapsdk.tapconnect.entity.TapConnectConfig;
import com.tapsdk.tapconnect.track.TapConnectTrack;
import com.taptap.sdk.Profile;
import com.tds.common.utils.NavigationBarUtil;
import com.tds.common.utils.TapGameUtil;
import com.tds.common.utils.UIUtils;
import com.tds.common.widgets.image.TdsImage;
import com.tds.common.widgets.image.TdsRoundImageView;
import com.tds.plugin.click.SingleClickUtil;

import app.config.DisplayCutoutHelper;

import tds.androidx.core.view.WindowCompat;
import tds.androidx.core.view.WindowInsetsCompat;
import tds.androidx.core.view.WindowInsetsControllerCompat;

public class TapConnectDialog extends DialogFragment {
  protected static final String TAG = "TapConnectDialog";

  /**
   * Sizes and margins are in dp and are scaled by ScreenHelper.getMinScale() before use: width and
   * height are scaled after dp-to-px conversion, while the margin is scaled before it.
   */
  private final int DEFAULT_WINDOW_WIDTH           = 320;
  private final int DEFAULT_WINDOW_HEIGHT          = 334;
  private final int DEFAULT_MARGIN_BORDER          = 40;

  private ShowStateListener showStateListener;
  /**
   * Set after the first onStart so later onStart calls, such as after a stop and restart, do not
   * restyle the window; rotation is handled through checkOrientation instead.
   */
  private boolean hasResizeWindow = false;

  TdsRoundImageView iv_userAvatar;
  TdsRoundImageView iv_gameIcon;
  TextView tv_gameName;
  TdsRoundImageView iv_userContainer_bg;
  TextView tv_moment;
  TextView tv_review;
  TextView tv_share;
  TextView tv_userNickName;

  /**
   * Stays -1 until the window is first placed, and checkOrientation does nothing while it is -1.
   * Afterwards it holds only landscape or portrait, and any non-landscape orientation is recorded
   * as portrait.
   */
  private int currentOrientation = -1;

  /**
   * With no config loaded, every feature counts as enabled; otherwise the config decides per type
   * string.
   */
  private boolean checkFunEnabled(String type) {
    TapConnectConfig config = TapConnectCore.getInstance().getTapConnectConfig();
    if (config != null) {
      return config.checkFunEnabled(type);
    } else {
      return true;
    }
  }

  private void initView(View view) {
    iv_userAvatar = view.findViewById(R.id.iv_user_avatar);
    tv_userNickName = view.findViewById(R.id.tv_user_nickname);
    tv_share = view.findViewById(R.id.tv_connect_share);

    iv_userContainer_bg = view.findViewById(R.id.iv_user_container_bg);
    iv_userContainer_bg.setCornerRadius(6);

    iv_gameIcon = view.findViewById(R.id.iv_game_icon);
    tv_gameName = view.findViewById(R.id.tv_game_name);

    iv_userAvatar.setBorderWidth(1);
    iv_userAvatar.isCircle(true);

    // Avatar and nickname are set only when non-empty, so a missing profile or empty field leaves
    // the layout's defaults.
    Profile profile = Profile.getCurrentProfile();
    if (profile != null) {
      if (!TextUtils.isEmpty(profile.getAvatar())) {
        TdsImage.get(getActivity()).load(profile.getAvatar()).into(iv_userAvatar);
      }

      if (!TextUtils.isEmpty(profile.getName())) {
        tv_userNickName.setText(profile.getName());
      }
    }

    iv_gameIcon.setBorderWidth(1);
    iv_gameIcon.setCornerRadius((int) (4 * ScreenHelper.getMinScale()));

    // The config's icon URL and name take priority; otherwise the manifest icon and label are
    // used, and a resource id of 0 means none is declared. Any throwable here is logged so the
    // rest of the view setup still runs.
    try {
      TapConnectConfig config = TapConnectCore.getInstance().getTapConnectConfig();
      if (config != null && !TextUtils.isEmpty(config.appIcon)) {
        TdsImage.get(getActivity()).load(config.appIcon).into(iv_gameIcon);
      } else {
        //get app icon
        ApplicationInfo appInfo = getActivity().getApplicationInfo();
        int iconId = appInfo.icon;
        if (iconId > 0) {
          iv_gameIcon.setImageResource(iconId);
        }
      }

      if (config != null && !TextUtils.isEmpty(config.appName)) {
        tv_gameName.setText(config.appName);
      } else {
        //get app name
        ApplicationInfo appInfo = getActivity().getApplicationInfo();

        int resId = appInfo.labelRes;
        if (resId > 0) {
          tv_gameName.setText(resId);
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    //设置主页背景色
    TapConnectConfig config = TapConnectCore.getInstance().getTapConnectConfig();
    if (config != null) {
      // The background image is loaded only for a panel style of type "custom" with a non-empty
      // URL; any other style keeps the layout's background.
      if (
              config.panelStyle != null
              && "custom".equals(config.panelStyle.type)
              && !TextUtils.isEmpty(config.panelStyle.customUrl)
      ) {
        TdsImage.get(getActivity()).load(config.panelStyle.customUrl).into(this.iv_userContainer_bg);
      }
    }

    RelativeLayout rl_moment_container = view.findViewById(R.id.rl_moment_container);
    RelativeLayout rl_reviews_container = view.findViewById(R.id.rl_reviews_container);
    LinearLayout ll_share_container = view.findViewById(R.id.ll_share_container);

    tv_moment = view.findViewById(R.id.tv_moment);
    tv_moment.setText(UIUtils.getLocalizedString(getActivity(), R.string.connect_fun_moment));
    rl_moment_container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fast repeated taps are dropped so one tap sends one track event and opens the target
        // once.
        if (SingleClickUtil.isFastDoubleClick(v)) {
          return;
        }
        TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.PANEL_MOMENT_CLICK);
        TapMoment.open();
      }
    });

    tv_review = view.findViewById(R.id.tv_reviews);
    tv_review.setText(UIUtils.getLocalizedString(getActivity(), R.string.connect_fun_review));
    rl_reviews_container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (SingleClickUtil.isFastDoubleClick(v)) {
          return;
        }
        TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.PANEL_REVIEW_CLICK);
        TapConnectConfig currentConfig = TapConnectCore.getInstance().getTapConnectConfig();
        String gameId = currentConfig != null ? currentConfig.appId : null;
        // The CN path passes the game id to the review call, while the other path passes the
        // client id to the review call but still uses the game id for the download-page fallback.
        // Either fallback runs only when the review call returns false.
        if (TapConnectCore.getInstance().isCN()) {
          if (!TapGameUtil.openReviewInTapTap(getActivity(), gameId, null)) {
            //打开下载页
            TapGameUtil.openWebDownloadUrlOfTapTap(getActivity(), gameId, null);
          }
        } else {
          String clientId = TapConnectCore.getInstance().getClientId();
          if (!TapGameUtil.openReviewInTapGlobal(getActivity(), clientId, null)) {
            //打开下载页
            TapGameUtil.openWebDownloadUrlOfTapGlobal(getActivity(), gameId, null);
          }
        }
      }
    });

    tv_share.setText(UIUtils.getLocalizedString(getActivity(), R.string.connect_fun_share));
    tv_share.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (SingleClickUtil.isFastDoubleClick(v)) {
          return;
        }
        TapConnectTrack.sendEvent(TapConnectTrack.TrackEvent.PANEL_SHARE_CLICK);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        TapConnectConfig currentConfig = TapConnectCore.getInstance().getTapConnectConfig();
        // With no config the extra is null, so the chooser receives a text share without content.
        shareIntent.putExtra(Intent.EXTRA_TEXT, currentConfig != null ? currentConfig.sharedUrl : null);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享链接"));
      }
    });

    //决定是否显示相关控件
    LinearLayout ll_fun_container = view.findViewById(R.id.ll_fun_container);

    boolean momentEnabled = checkFunEnabled("moment");
    boolean shareEnabled = checkFunEnabled("share");
    boolean reviewsEnabled = checkFunEnabled("reviews");

    // INVISIBLE rather than GONE keeps each hidden block's space, so the remaining blocks do not
    // shift.
    if (!shareEnabled) {
      ll_share_container.setVisibility(View.INVISIBLE);
    }

    if (!reviewsEnabled) {
      rl_reviews_container.setVisibility(View.INVISIBLE);
    }

    if (!momentEnabled) {
      rl_moment_container.setVisibility(View.INVISIBLE);
    }

    // When moment is hidden but reviews are shown, the reviews block moves to index 0 of the
    // function container with its top margin cleared, taking the moment block's slot at the top.
    // The cast requires the container's layout params to be margin params.
    if (reviewsEnabled && !momentEnabled) {
      //将评论下移到头部
      ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)rl_reviews_container.getLayoutParams();
      param.topMargin = 0;
      rl_reviews_container.setLayoutParams(param);
      ll_fun_container.removeView(rl_reviews_container);
      ll_fun_container.addView(rl_reviews_container, 0);
    }
  }

  // resize avatar when ui render complete
  private void resetAvatarSize() {
    // The post runs after layout, when the height is measured. Copying it into both width and
    // height makes the circular avatar square, for example a 48 px tall view becomes 48 × 48 px.
    if (iv_userAvatar != null) {
      iv_userAvatar.post(new Runnable() {
        @Override
        public void run() {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_userAvatar.getLayoutParams();
          params.width = iv_userAvatar.getHeight();
          params.height = iv_userAvatar.getHeight();
          iv_userAvatar.setLayoutParams(params);
        }
      });
    }
  }

  /**
   * Called once from onStart. It places the panel by orientation, fixes its size, makes the window
   * fullscreen, transparent and undimmed, and hides the navigation bar.
   */
  private void setWindowPositionAndStyle() {
    if (getDialog() == null) {
      return;
    }

    final Window dialogWindow = getDialog().getWindow();
    if (dialogWindow != null) {
      dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      //是否横屏
      int orientation = getResources().getConfiguration().orientation;

      // Landscape anchors the panel to the start edge and centers it vertically with an x offset;
      // otherwise it sits bottom-center with a y offset. For example, with minScale 1 and a
      // density of 2, the 40 dp margin becomes 80 px.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        lp.x = UIUtils.dp2px(getActivity(), DEFAULT_MARGIN_BORDER * ScreenHelper.getMinScale());
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
      } else {
        lp.y = UIUtils.dp2px(getActivity(), DEFAULT_MARGIN_BORDER * ScreenHelper.getMinScale());
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        currentOrientation = Configuration.ORIENTATION_PORTRAIT;
      }

      //设置最小尺寸和缩放
      int height = DEFAULT_WINDOW_HEIGHT;
      int width = DEFAULT_WINDOW_WIDTH;

      // Example: at density 2 and minScale 0.5, the height is 668 px × 0.5 = 334 px and the width
      // is 640 px × 0.5 = 320 px.
      lp.height = (int) (UIUtils.dp2px(getActivity(), height) * ScreenHelper.getMinScale());
      lp.width = (int) (UIUtils.dp2px(getActivity(), width) * ScreenHelper.getMinScale());

      // On API 28 and above, the window may extend into the short-edge display cutout and lay out
      // behind the system bars.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // 设置刘海屏上的属性
        DisplayCutoutHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        // 设置延伸到刘海区显示
        dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }

      dialogWindow.setAttributes(lp);
      dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
      dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
      // Removing the dim and using a transparent background leaves only the inflated layout
      // visible, with the game still showing around it.
      dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

      // Turning off decor fitting lets the window draw under the system bars. The navigation bar
      // is then hidden, and swiping shows it only transiently.
      WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
      View decorView = dialogWindow.getDecorView();
      if (decorView != null) {
        final WindowInsetsControllerCompat insetsControllerCompat = WindowCompat.getInsetsController(dialogWindow, decorView);
        if (insetsControllerCompat != null) {
          insetsControllerCompat.hide(WindowInsetsCompat.Type.navigationBars());
          insetsControllerCompat.setAppearanceLightStatusBars(true);
          insetsControllerCompat.setAppearanceLightNavigationBars(true);
          insetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
      }

      NavigationBarUtil.hideNavigationBar(dialogWindow);
    }
  }

  /**
   * Acts only on a crossing between landscape and non-landscape. For example, landscape to
   * portrait or portrait to landscape repositions the panel, while portrait to portrait does
   * nothing. getResources() is checked because the fragment may not be attached.
   */
  public void checkOrientation() {
    if (getResources() == null) {
      return ;
    }
    int orientation = getResources().getConfiguration().orientation;

    boolean needUpdateWindowPosition = false;
    if (currentOrientation > -1) {
      if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
          needUpdateWindowPosition = true;
        }
      } else {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          needUpdateWindowPosition = true;
        }
      }
    }

    if (needUpdateWindowPosition) {
      updateWindowPosition();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    checkOrientation();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // STYLE_NO_FRAME drops the dialog frame, so the panel's look comes from the layout and from
    // the window styling set in onStart.
    setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.tapconnect_dialog_connect, container, false);
    initView(view);
    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (showStateListener != null) {
      showStateListener.onDismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // The host activity is skipped once it is finishing.
    if (this.getActivity() != null && !this.getActivity().isFinishing()) {
      getActivity().onWindowFocusChanged(true);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The guard limits styling and avatar resizing to the first onStart; later size changes go
    // only through updateWindowPosition.
    if (!hasResizeWindow) {
      setWindowPositionAndStyle();
      resetAvatarSize();
      hasResizeWindow = true;
    }
  }

  public void setShowStateListener(ShowStateListener showStateListener) {
    this.showStateListener = showStateListener;
  }

  /**
   * Changes only gravity and offsets, not the size. The offset on the other axis is reset to 0, so
   * an x margin from landscape does not carry over into the bottom-center placement, and the
   * reverse.
   */
  public void updateWindowPosition() {
    if (getDialog() == null) {
      return;
    }

    final Window dialogWindow = getDialog().getWindow();
    if (dialogWindow != null) {
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      //是否横屏
      int orientation = getResources().getConfiguration().orientation;

      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        lp.y = 0;
        lp.x = UIUtils.dp2px(getActivity(), DEFAULT_MARGIN_BORDER * ScreenHelper.getMinScale());
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
      } else {
        lp.x = 0;
        lp.y = UIUtils.dp2px(getActivity(), DEFAULT_MARGIN_BORDER * ScreenHelper.getMinScale());
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        currentOrientation = Configuration.ORIENTATION_PORTRAIT;
      }
      dialogWindow.setAttributes(lp);
    }
  }

  /**
   * onDismiss is called after the fragment's own dismiss handling, once per dismissal, and only if
   * a listener was set.
   */
  public interface ShowStateListener {
    void onDismiss();
  }
}
