/*
 * Screen for picking a sex and handing it back as an activity result. Tapping boy or girl calls
 * returnSex, which sets RESULT_OK with the value under "data" and finishes; back finishes with no
 * result. onInitTheme recolours the app bar, title, icons, background, option text and ripple
 * backgrounds for the given theme.
 */
package com.cyvanix.forum.sudoku.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.AppActivity;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.framework.utils.Tools;

import app.network.LottieColorUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SexChooseActivity extends AppActivity {

    @Override
    public void onInitTheme(AppThemeEnum theme) {
        Intrinsics.e(theme, "theme");
        // Base theming runs first so the colours set below are applied last.
        super.onInitTheme(theme);
        AppBarLayout appbarLayout = findViewById(R.id.appBarLayout);
        appbarLayout.setBackgroundColor(theme.getTitleColor());
        setStatusBarColor(theme.getTitleColor());

        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        LottieColorUtil.tint(ivBack,theme.getTextTitleColor());
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTextColor(theme.getTextTitleColor());
        AppCompatImageView ivDone = findViewById(R.id.ivDone);
        LottieColorUtil.tint(ivDone,theme.getTextTitleColor());

        LinearLayout llLayout = findViewById(R.id.llLayout);
        llLayout.setBackgroundColor(theme.getBgColor());

        TextView tvBoy = findViewById(R.id.tvBoy);
        tvBoy.setTextColor(theme.getTextColor());
        TextView tvGirl = findViewById(R.id.tvGirl);
        tvGirl.setTextColor(theme.getTextColor());

        // Black themes get user_activity_ripple_black, all others user_activity_ripple_while,
        // shared by both options.
        int bgRes = theme.isBlack()?R.drawable.user_activity_ripple_black: R.drawable.user_activity_ripple_while;
        tvBoy.setBackgroundResource(bgRes);
        tvGirl.setBackgroundResource(bgRes);

    }

    @Override
    public void onInitView() {
        // Set first so the findViewById calls below find their views.
        setContentView(R.layout.sex_choose_activity);

        SexChooseActivity activity = this;
        TextView tvBoy = findViewById(R.id.tvBoy);
        tvBoy.setOnClickListener(view -> onBoyClick(activity,view));
        TextView tvGirl = findViewById(R.id.tvGirl);
        tvGirl.setOnClickListener(view -> onGirlClick(activity,view));

        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> onBackClick(activity,view));
    }

    @Override
    public void onLoadData() {

    }

    public static final void onBoyClick(@NotNull SexChooseActivity activity, View view){
        Intrinsics.e(activity, "activity");
        if(Tools.cantOnclik()){
            return;
        }
        // Returns 1 through returnSex, which also closes the screen.
        activity.returnSex(1);
    }

    public static final void onGirlClick(@NotNull SexChooseActivity activity, View view){
        Intrinsics.e(activity, "activity");
        if(Tools.cantOnclik()){
            return;
        }
        // Returns 2 the same way; a tap that the cantOnclik guard drops does nothing.
        activity.returnSex(2);
    }

    public static final void onBackClick(@NotNull SexChooseActivity activity, View view){
        Intrinsics.e(activity, "activity");
        if(Tools.cantOnclik()){
            return;
        }
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no "data" extra.
        activity.finish();
    }

    // Returns the chosen sex (1 = boy, 2 = girl) to the caller under "data"
    public void returnSex(int sex){
        Intent intent = new Intent();
        // Stored as an int extra, so the caller reads it with getIntExtra("data", ...).
        intent.putExtra("data",sex);
        setResult(Activity.RESULT_OK,intent);
        // setResult has to come before finish for the result to reach the caller.
        finish();
    }
}
