/*
 * Shows the talent upgrade list and lets the player level up a talent by tapping its upgrade
 * control. onInitView binds one shared list to the adapter. show refills that list with five fresh
 * entries each time it opens. A tap asks TalentManager to perform the upgrade and then updates the
 * tapped row. Owners learn of successful upgrades through listener, which destroy clears.
 */
package app.dialog2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.AppUiUtil
import app.zip.TalentManager
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.adapter.TalentsAdapter
import cn.weltalia.app.no.war.info.TalentsInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import com.cyvanix.framework.listener.OnTJHolderItemClickListener
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class TalentsDialog(context: Context) : GameDialog(context, R.layout.dialog_talents_layout) {
    private lateinit var talentsList: MutableList<TalentsInfo>
    private lateinit var adapter: TalentsAdapter
    /**
     * Called only after TalentManager reports a successful upgrade; when null, no one is told.
     */
    var listener: UpdateListener? = null

    interface UpdateListener {
        fun onConfirm()
    }

    override fun destroy() {
        super.destroy()
        listener = null
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        // The adapter keeps this same list instance, so show only has to mutate it and notify;
        // onInitView must run before show or the lateinit fields are unset.
        talentsList = ArrayList()
        adapter = TalentsAdapter(talentsList)
        findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnTJHolderItemIdClickListener(TalentsClickListener(), R.id.llUpdate)
        Tools.setOnclickBackground(
            findViewById<View>(R.id.fw_dialog_win_bt_close) as AppCompatImageView, false
        )
    }

    override fun show() {
        super.show()
        talentsList.clear()
        talentsList.add(TalentsInfo.Companion.createHp())
        talentsList.add(TalentsInfo.Companion.createSkill1())
        talentsList.add(TalentsInfo.Companion.createSkill2())
        talentsList.add(TalentsInfo.Companion.createCoinOffLine())
        talentsList.add(TalentsInfo.Companion.createCoinOnLine())
        adapter.notifyDataSetChanged()
        // The tip is hidden by default and shown once: when tutorial 2 is done and tutorial 3 is
        // still pending, the flag is cleared so later shows hide it again.
        findViewById<TextView>(R.id.tvTutorialsTip).setVisibility(View.GONE)
        if (!AppConfigUtil.CAN_SHOW_TUTORIALS_2.value() && AppConfigUtil.CAN_SHOW_TUTORIALS_3.value()) {
            AppConfigUtil.CAN_SHOW_TUTORIALS_3.setValue(false)
            findViewById<TextView>(R.id.tvTutorialsTip).setVisibility(View.VISIBLE)
        }
    }

    private inner class TalentsClickListener : OnTJHolderItemClickListener<TalentsInfo> {
        override fun onClick(view: View, info: TalentsInfo, position: Int) {
            // Talents at or above their max level only get a toast; for example, level 5 of max 5
            // is not upgraded.
            if (info.getLevel() < info.getMaxLevel()) {
                if (TalentManager.upgradeTalent(info.getId())) {
                    info.setLevel(info.getLevel() + 1)
                    // Cost is recomputed from the already incremented level, so going from 2 to 3
                    // stores talentCost(3, id).
                    info.setCoin(TalentManager.talentCost(info.getLevel(), info.getId()))
                    adapter.notifyItemChanged(position)
                    listener?.onConfirm()
                } else {
                    AppUiUtil.showToast(Tools.getResString(R.string.app_no_coin))
                }
            } else {
                AppUiUtil.showToast(Tools.getResString(R.string.talents_max_level))
            }
            adapter.notifyDataSetChanged()
        }
    }
}
