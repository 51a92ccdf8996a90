/*
 * Theme picker that shows themes from AppThemeEnum.values() in a grid and saves the choice in
 * AppConfigUtil. onInitView wires the grid and the back, background and auto buttons; onLoadData
 * fills themeList; onInitTheme recolours the title bar, list and icons. Picking a theme or
 * toggling auto-black writes the config, syncs the auto icon, then calls refreshTheme.
 */
package com.cyvanix.forum.sudoku.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.adapter.ThemeAdapter;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.Tools;

import app.network.LottieColorUtil;

import f.k.q;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ThemeActivity extends AppActivity {
    /**
     * The adapter is built on this same list instance, so onLoadData changes it in place and must
     * then notify the adapter.
     */
    public final List<AppThemeEnum> themeList = new ArrayList<>();
    public final ThemeAdapter adapter = new ThemeAdapter(themeList);

    @Override
    public void onInitTheme(AppThemeEnum theme) {
        Intrinsics.e(theme, "theme");
        adapter.setSelectedTheme(theme);
        setStatusBarColor(theme.getTitleColor());
        // Each lookup here needs the layout set in onInitView first, or findViewById returns null.
        RelativeLayout rlTitle = findViewById(R.id.rlTitle);
        rlTitle.setBackgroundColor(theme.getTitleColor());
        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        LottieColorUtil.tint(ivBack,theme.getTextTitleColor());
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTextColor(theme.getTextTitleColor());

        BaseRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(theme.getBgColor());

        AppCompatImageView icThemeBg = findViewById(R.id.icThemeBg);
        LottieColorUtil.tint(icThemeBg,theme.getTextTitleColor());

        AppCompatImageView icAuto = findViewById(R.id.icAuto);
        LottieColorUtil.tint(icAuto,theme.getTextTitleColor());
    }

    @Override
    public void onInitValues(Bundle savedInstanceState) {
        super.onInitValues(savedInstanceState);
    }

    @Override
    public void onInitView() {
        setContentView(R.layout.theme_activity_layout);

        ThemeActivity activity = this;
        BaseRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.toGridView(2);
        recyclerView.setAdapter(adapter);
        // Item clicks go to the static handler with the captured activity; unlike the button
        // handlers it has no cantOnclik guard.
        adapter.setOnItemClickListener((holder, info, position) -> onThemeSelected(activity,holder,info,position));

        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> onBackClick(activity,view));

        AppCompatImageView icThemeBg = findViewById(R.id.icThemeBg);
        icThemeBg.setOnClickListener(view -> onThemeBgClick(activity,view));
        AppCompatImageView icAuto = findViewById(R.id.icAuto);
        icAuto.setOnClickListener(view -> onAutoClick(activity,view));
        // Sets the auto icon from the stored flag at startup; later flag changes call it again.
        updateAutoIcon();
    }

    @Override
    public void onLoadData() {
        List<AppThemeEnum> list = themeList;
        AppThemeEnum[] elements = AppThemeEnum.values();
        q.o(list, elements);
        // Needed because the adapter's list was filled directly rather than through the adapter.
        adapter.notifyDataSetChanged();
    }

    public static final void onThemeSelected(@NotNull ThemeActivity activity, @NotNull ThemeAdapter.Holder holder, @NotNull AppThemeEnum info, int position) {
        Intrinsics.e(activity, "activity");
        Intrinsics.e(holder, "holder");
        Intrinsics.e(info, "info");
        AppConfigUtil.APP_THEME_NAME.set(info.name());
        // Choosing a non-black theme at night turns off the automatic black theme
        if((Boolean) AppConfigUtil.IS_THEME_BLACK_AUTO.get()&&
                AppThemeEnum.Companion.isNightMode()&&
                !Intrinsics.areEqual(info.name(), AppThemeEnum.ThemeBlack.name())){
            // With auto on at night, picking ThemeBlack leaves it on; any other theme lands here,
            // turning it off and swapping icAuto to ic_auto_off.
            AppConfigUtil.IS_THEME_BLACK_AUTO.set(false);
            activity.updateAutoIcon();
        }
        // Called after all config writes, then the adapter is notified so the grid redraws with
        // the new selection.
        activity.refreshTheme();
        activity.adapter.notifyDataSetChanged();
    }

    public static final void onBackClick(@NotNull ThemeActivity activity, View view){
        Intrinsics.e(activity, "activity");
        // Clicks are dropped whenever Tools.cantOnclik() returns true; each button handler here
        // starts with this guard.
        if(Tools.cantOnclik()){
            return;
        }
        activity.finish();
    }

    public static final void onThemeBgClick(@NotNull ThemeActivity activity, View view){
        Intrinsics.e(activity, "activity");
        if(Tools.cantOnclik()){
            return;
        }
        // Opens ThemeBgActivity without finishing this screen.
        activity.startActivity(ThemeBgActivity.class);
    }

    public static final void onAutoClick(@NotNull ThemeActivity activity, View view){
        Intrinsics.e(activity, "activity");
        if(Tools.cantOnclik()){
            return;
        }
        // Flips the stored flag; get() is cast and unboxed, so it must hold a non-null Boolean.
        AppConfigUtil.IS_THEME_BLACK_AUTO.set(!(Boolean) AppConfigUtil.IS_THEME_BLACK_AUTO.get());
        activity.updateAutoIcon();
        // Icon first, then refreshTheme, the same order as in onThemeSelected.
        activity.refreshTheme();
    }

    /**
     * Shows ic_auto when IS_THEME_BLACK_AUTO is true and ic_auto_off when false; call it after
     * every change to that flag.
     */
    public void updateAutoIcon(){
        if((Boolean) AppConfigUtil.IS_THEME_BLACK_AUTO.get()){
            AppCompatImageView icAuto = findViewById(R.id.icAuto);
            icAuto.setImageResource(R.drawable.ic_auto);
        }else{
            AppCompatImageView icAuto = findViewById(R.id.icAuto);
            icAuto.setImageResource(R.drawable.ic_auto_off);
        }
    }
}
