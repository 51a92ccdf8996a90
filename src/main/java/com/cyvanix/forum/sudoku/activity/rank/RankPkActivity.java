/*
 * Shows a tabbed ranking screen. It pairs a ViewPager2 of six RankPkLayout pages with a TabLayout
 * whose titles come from IndexGameLevelEnum by position, so one index picks both the tab label and
 * the ranking a page loads. onInitView sets the content view and wires the pager, the tabs and the
 * back button. onInitTheme finds its views by id, so it needs that content view to be in place
 * before it runs.
 */
package com.cyvanix.forum.sudoku.activity.rank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.AppActivity;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum;
import com.cyvanix.forum.sudoku.ui.RankPkLayout;
import app.network.LottieColorUtil;

final public class RankPkActivity extends AppActivity {


    @Override
    public void onInitTheme(@NonNull AppThemeEnum theme) {
        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        // The back arrow is tinted with the title text colour so it matches the title beside it.
        LottieColorUtil.setTintColor(ivBack, theme.getTextTitleColor());
        ((TextView) findViewById(R.id.tvTitle)).setTextColor(theme.getTextTitleColor());
        // The status bar and the title bar share the title colour, so the top of the screen reads
        // as one block.
        setStatusBarColor(theme.getTitleColor());
        ((LinearLayoutCompat) findViewById(R.id.llLayout)).setBackgroundColor(theme.getTitleColor());
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setBackgroundColor(theme.getBgSubColor());
        ((ViewPager2) findViewById(R.id.viewPager)).setBackgroundColor(theme.getBgColor());
        // TabLayout takes the unselected colour first and the selected colour second, so only the
        // current tab uses the main text colour.
        tabLayout.setTabTextColors(theme.getTextSubColor(),theme.getTextColor());
    }

    @Override
    public void onInitValues(@Nullable Bundle savedInstanceState) {
        super.onInitValues(savedInstanceState);

    }

    @Override
    public void onInitView() {
        setContentView(R.layout.rank_pk_activity_layout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager.setAdapter(new Adapter());
        // The page position is also the level index: the tab for page 0 gets level 0's title, and
        // so on. IndexGameLevelEnum.getTitleId must therefore accept every position from 0 to
        // getItemCount() - 1. attach() creates the tabs from the adapter.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setText(IndexGameLevelEnum.getTitleId(position));
        }).attach();
        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Builds one full-size RankPkLayout per page and hands it the page index to load from.
     */
    final public class Adapter extends RecyclerView.Adapter<Adapter.Holder>{

        @NonNull
        @Override
        public Adapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RankPkLayout layout = new RankPkLayout(context);
            // Both values are MATCH_PARENT. ViewPager2 requires each page to fill the pager and
            // throws if it does not.
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
            return new Holder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.Holder holder, int position) {
            // A recycled page is reloaded for its new position, so a holder never keeps the rows
            // of another level.
            holder.getLayout().loadRanking(position);
        }

        @Override
        public int getItemCount() {
            // The count is fixed at six pages, one per tab.
            return 6;
        }

        final public class Holder extends RecyclerView.ViewHolder {
            public final RankPkLayout layout;

            public Holder(@NonNull View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder only ever builds holders around a
                // RankPkLayout.
                layout = (RankPkLayout) itemView;
            }

            public final RankPkLayout getLayout() {
                return layout;
            }
        }
    }
}
