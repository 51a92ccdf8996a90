/*
 * Shows the talent list in a dialog and upgrades a talent when its update button is tapped.
 * onInitView creates the list and the TalentsAdapter, so it must run before show, which refills
 * the list from the TalentsInfo factories each time and may show a one-time tutorial tip. A tap
 * goes through TalentClickListener to TalentsManager.update, then patches the tapped item and
 * calls the optional TalentUpdateListener.
 */
package app.res.loader.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.coin.TalentsManager;
import app.util.DisplayUtil;

import cn.weltalia.app.no.war.R;
import cn.weltalia.app.no.war.adapter.TalentsAdapter;
import cn.weltalia.app.no.war.info.TalentsInfo;
import cn.weltalia.app.no.war.utils.AppConfigUtil;

import com.cyvanix.framework.listener.OnTJHolderItemClickListener;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.Tools;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class TalentsDialog extends AppDialog2 {

    /** Called after a talent has been upgraded */
    public interface TalentUpdateListener {
        void onTalentUpdated();
    }

    /**
     * As an inner class, it reads the dialog's adapter and listener fields directly.
     */
    public final class TalentClickListener implements OnTJHolderItemClickListener<TalentsInfo> {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onClick(@NotNull View view, @NotNull TalentsInfo info, int position) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(info, "info");
            // The cap is checked against the item's own copy of the level before the manager is
            // asked, so a maxed item gets the max-level toast instead of the no-coin one.
            if (info.getLevel() < info.getMaxLevel()) {
                if (TalentsManager.instance.update(info.getId())) {
                    // Update the item locally to give immediate UI feedback
                    info.setLevel(info.getLevel() + 1);
                    // New cost for the next level, calculated by the manager
                    info.setCoin(TalentsManager.instance.getUpgradeCost(info.getLevel(), info.getId()));

                    adapter.notifyItemChanged(position); // Refresh single item
                    // Notify listener
                    if (listener != null) {
                        listener.onTalentUpdated();
                    }
                } else {
                    // Every false result from update ends up here and is shown as lacking coins.
                    DisplayUtil.showToast(Tools.getResString(R.string.app_no_coin));
                }
            } else {
                DisplayUtil.showToast(Tools.getResString(R.string.talents_max_level));
            }
            // Refresh whole list
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created in onInitView; show clears and refills it before it notifies the adapter.
     */
    public List<TalentsInfo> infoList;
    public TalentsAdapter adapter;
    public TalentUpdateListener listener;

    public TalentsDialog(@NotNull Context context) {
        super(context, R.layout.dialog_talents_layout);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener on destroy stops later taps from calling back into whoever
        // registered it.
        listener = null;
    }

    public final TalentUpdateListener getListener() {
        return listener;
    }

    public final void setListener(TalentUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView(@NotNull View baseView) {
        Intrinsics.checkNotNullParameter(baseView, "baseView");
        super.onInitView(baseView);
        ((BaseRecyclerView) findViewById(R.id.recyclerView)).toListView();
        infoList = new ArrayList<>();
        adapter = new TalentsAdapter(this.infoList);

        ((BaseRecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        
        // Clicks are bound to the llUpdate view inside each item, not to the whole row.
        adapter.setOnTJHolderItemIdClickListener(new TalentClickListener(), R.id.llUpdate);

        Tools.setOnclickBackground((AppCompatImageView) findViewById(R.id.fw_dialog_win_bt_close), false);
    }

    @Override
    public void show() {
        super.show();
        infoList.clear();
        // Five entries in a fixed order; rebuilding here throws away any local edits made to the
        // previous items.
        infoList.add(TalentsInfo.Companion.createHp());
        infoList.add(TalentsInfo.Companion.createSkill1());
        infoList.add(TalentsInfo.Companion.createSkill2());
        infoList.add(TalentsInfo.Companion.createCoinOffLine());
        infoList.add(TalentsInfo.Companion.createCoinOnLine());
        adapter.notifyDataSetChanged();

        // The tip is hidden by default and shown at most once: when tutorial flag 2 is off and
        // flag 3 is still on, flag 3 is cleared as the tip appears.
        findViewById(R.id.tvTutorialsTip).setVisibility(View.GONE);
        if(!AppConfigUtil.CAN_SHOW_TUTORIALS_2.value() && AppConfigUtil.CAN_SHOW_TUTORIALS_3.value()){
            AppConfigUtil.CAN_SHOW_TUTORIALS_3.setValue(false);
            findViewById(R.id.tvTutorialsTip).setVisibility(View.VISIBLE);
        }
    }
}
