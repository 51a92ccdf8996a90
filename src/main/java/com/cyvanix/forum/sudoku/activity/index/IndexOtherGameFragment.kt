/*
 * Shows a list of four other games and lets the user open each one or buy a no-ads pass for it.
 * onLoadData rebuilds the list from fixed entries, takes each price from ServiceInfoCache (100000
 * when there is no entry), refreshes the adapter and plays a staggered entry animation. Tapping an
 * item starts that game's activity and passes an "is_noads" extra read from the game's
 * AppConfigUtil flag. Tapping the no-ads icon opens a purchase dialog unless that flag is already
 * set, and a successful purchase sets the flag and redraws the list. The buying field stops a
 * second dialog from opening while a purchase request is pending.
 */
package com.cyvanix.forum.sudoku.activity.index

import analytics.EventTracker
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import app.dialog.OtherGameNoAdsDialog
import app.ui.AppUiUtil
import cn.weltalia.app.no.war.NoWarActivity
import com.app.brain.num.match.NumberMatchActivity
import com.calrevex.pop.NumPopGameActivity
import com.dravorio.island.together.TogetherActivity
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.adapter.IndexOtherGameAdapter
import com.cyvanix.forum.sudoku.info.list.IndexOtherGameInfo
import com.cyvanix.forum.sudoku.msg.request.CodeRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.MediaPlayerUtil
import com.cyvanix.forum.sudoku.utils.ServiceInfoCache
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.listener.OnTJDialogListener
import com.cyvanix.framework.ui.BaseRecyclerView

class IndexOtherGameFragment : AppFragment() {
    /**
     * The adapter holds this same list object, so any change to it must be followed by
     * notifyDataSetChanged before it shows on screen.
     */
    val infoList = ArrayList<IndexOtherGameInfo>()
    val adapter = IndexOtherGameAdapter(infoList)

    /**
     * Maps view ids to views found inside the current fragment view. It is cleared in
     * onDestroyView so that views from a destroyed layout are never returned.
     */
    private var viewCache = LinkedHashMap<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * On a miss it falls back to findViewById. A null result is not stored, so a later call looks
     * the view up again.
     */
    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With a null root, the layout params on the XML root element are not applied when it is
        // inflated.
        return inflater.inflate(R.layout.index_other_game_fragment_layout, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).toListView()
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).setAdapter(adapter)
        adapter.setOnItemClickListener { holder, info, pos ->
            onGameItemClick(holder, info, pos)
        }
        // This listener is bound only to the child view with id ivNoads, so taps on the no-ads
        // icon go to the purchase path and not to the game launch.
        adapter.setOnTJHolderItemIdClickListener({ view, tag, pos ->
            onGameItemTipClick(view, tag, pos)
        }, R.id.ivNoads)
    }

    override fun onLoadData() {
        // The list is cleared first, so repeated calls through reload replace the four entries
        // rather than adding copies.
        infoList.clear()
        infoList.add(IndexOtherGameInfo().apply {
            activityClass = TogetherActivity::class.java
            imgResId = R.drawable.img_game_land
            name = "other_game_together"
            // The cache is keyed by the same name used for the purchase request, so a missing
            // server entry shows the default price of 100000.
            price = ServiceInfoCache.serviceInfos[name]?.price ?: 100000
            tipColor = Color.parseColor("#ffffff")
            isNew = false
        })
        infoList.add(IndexOtherGameInfo().apply {
            activityClass = NumberMatchActivity::class.java
            imgResId = R.drawable.img_game_number_match
            name = "other_game_number_match"
            price = ServiceInfoCache.serviceInfos[name]?.price ?: 100000
            tipColor = Color.parseColor("#ffffff")
            isNew = false
        })
        infoList.add(IndexOtherGameInfo().apply {
            activityClass = NumPopGameActivity::class.java
            imgResId = R.drawable.img_game_num_pop
            name = "other_game_num_pop"
            price = ServiceInfoCache.serviceInfos[name]?.price ?: 100000
            tipColor = Color.parseColor("#fac718")
            isNew = false
        })
        infoList.add(IndexOtherGameInfo().apply {
            activityClass = NoWarActivity::class.java
            imgResId = R.drawable.img_game_no_war
            name = "other_game_noads_nowar"
            price = ServiceInfoCache.serviceInfos[name]?.price ?: 100000
            tipColor = Color.parseColor("#454545")
            isNew = false
        })
        adapter.notifyDataSetChanged()

        val anim = AnimationUtils.loadAnimation(activity, R.anim.fw_list_item_anim)
        val controller = LayoutAnimationController(anim)
        // 每个item的动画延迟为动画时长的0.3倍
        controller.delay = 0.3f
        // ORDER_NORMAL starts the first child first. Each later item waits a further 0.3 of the
        // animation's duration.
        controller.order = LayoutAnimationController.ORDER_NORMAL
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).layoutAnimation = controller
        baseView.findViewById<BaseRecyclerView>(R.id.recyclerView).startLayoutAnimation()
    }

    fun reload() {
        // onLoadData reaches into baseView for the recycler view, so this guard skips loading
        // before the view exists.
        if (baseView != null) {
            onLoadData()
        }
    }

    /** After sign-out the no-ads marks are drawn again from the flags. */
    fun resetUserInfo() {
        reload()
    }

    /**
     * Set to true only once the user confirms in the dialog, and cleared on either success or
     * failure. Closing the dialog without confirming leaves it false, so the dialog can open
     * again.
     */
    private var buying = false
    private fun onGameItemClick(holder: IndexOtherGameAdapter.Holder, info: IndexOtherGameInfo, pos: Int) {
        // The flag is set before the launch, so IndexActivity can see that another game was
        // started.
        IndexActivity.isPlayOtherGaming = true
        // Each game reads the flag its own pass sets (onGameItemTipClick).
        val isNoAds = when (info.name) {
            "other_game_noads_nowar" -> AppConfigUtil.OTHER_GAME_NOADS_NO_WAR.get<Boolean>()
            "other_game_num_pop" -> AppConfigUtil.OTHER_GAME_NOADS_NUM_POP.get<Boolean>()
            "other_game_together" -> AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.get<Boolean>()
            else -> AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.get<Boolean>()
        }
        startActivity(info.activityClass, arrayOf("is_noads"), isNoAds as Boolean)
        // Pauses the background music while the other game is in front.
        MediaPlayerUtil.create(requireContext()).pause()
        EventTracker.trackUmengEventLegacy("OtherGame",
                mapOf("data" to info.name))
    }

    private fun onGameItemTipClick(view: View, info: IndexOtherGameInfo, pos: Int) {
        if (info.name == "other_game_noads_nowar") {
            // If the pass is already owned, the method returns here and no dialog is shown.
            if (AppConfigUtil.OTHER_GAME_NOADS_NO_WAR.get()) return
            showBuyDialog(info.name, info.price) {
                AppConfigUtil.OTHER_GAME_NOADS_NO_WAR.set(true)
                // The callback runs only after the request succeeds, so the flag and the redraw
                // never happen for a failed purchase.
                this@IndexOtherGameFragment.adapter.notifyDataSetChanged()
            }
        } else if (info.name == "other_game_number_match") {
            if (AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.get()) return
            showBuyDialog(info.name, info.price) {
                AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.set(true)
                this@IndexOtherGameFragment.adapter.notifyDataSetChanged()
            }
        } else if (info.name == "other_game_num_pop") {
            if (AppConfigUtil.OTHER_GAME_NOADS_NUM_POP.get()) return
            showBuyDialog(info.name, info.price) {
                AppConfigUtil.OTHER_GAME_NOADS_NUM_POP.set(true)
                this@IndexOtherGameFragment.adapter.notifyDataSetChanged()
            }
        } else if (info.name == "other_game_together") {
            if (AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.get()) return
            showBuyDialog(info.name, info.price) {
                AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.set(true)
                this@IndexOtherGameFragment.adapter.notifyDataSetChanged()
            }
        }
    }

    fun showBuyDialog(gameName: String, price: Int, onBought: () -> Unit) {
        if (!buying) {
            OtherGameNoAdsDialog(requireContext()).apply {
                setOnTJDialogListener(object : OnTJDialogListener {
                    override fun onBtContinueClick(view: View) {
                        super.onBtContinueClick(view)
                        buying = true
                        // The request sends the game name, and this is the same key that
                        // ServiceInfoCache uses for the price.
                        val request = CodeRequest(gameName, "service", "buy")
                        // On success it shows a toast, then runs the caller's onBought, then
                        // clears buying. On failure it only clears buying.
                        UIGoHttp.go(request, NullResponse::class.java, function = {
                            AppUiUtil.showToast(getString(R.string.success))
                            onBought()
                            buying = false
                        }, onFail = {
                            buying = false
                        })
                    }
                })
                val infoService = ServiceInfoCache.serviceInfos[gameName]
                // The coin amount shown here is looked up again from the cache by gameName, with
                // the same 100000 fallback.
                showWithCoins(infoService?.price ?: 100000)
            }
        }
    }
}
