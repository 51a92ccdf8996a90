/*
 * Shows a full-screen leaderboard dialog. showRanking opens it with an entry animation and
 * requests one period's ranking from RankingService. The today, week and month tabs request other
 * periods, and the results fill a RecyclerView through the inner Adapter. Shared flags coordinate
 * this: loading blocks new requests and tab switches until onLoadFinished runs, requestId drops
 * replies from superseded requests, dismissed stops view updates after closing, and showing makes
 * repeated showRanking calls skip the load while the entry animation runs. Tapping the player name
 * opens RankingEditDialog and re-reads the stored name when that dialog closes.
 */
package com.app.common

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppCore
import app.dialog4.RankingEditDialog
import app.service.RankingService
import app.ui.LocalStore
import com.app.common.databinding.AppCommonDialogRankingLayoutBinding
import com.app.config.ConfigStore

class AppRankingDialog(context: Context) : Dialog(context, R.style.CommonDialog) {

  /**
   * Optional score formatting; when none is set, the Adapter shows score.toString().
   */
  interface ScoreFormatter {
    fun format(score: Long): String
  }

  private val binding by lazy { AppCommonDialogRankingLayoutBinding.inflate(layoutInflater)}
  private val rankingList by lazy { mutableListOf<RankingInfo>() }
  private val adapter by lazy { Adapter(rankingList) }
  /**
   * Read once at construction. When false, the today tab is hidden and week becomes the starting
   * period.
   */
  private val canShowRanking = ConfigStore.getBoolean("can_show_ranking_tory", false)
  private val handler = Handler(Looper.getMainLooper())
  private var rankingCode = ""
  private var forceRefresh = false
  private var loading = false
  private var showing = false
  private var dismissed = false
  /**
   * Raised by one on each request; a reply whose captured id no longer matches is ignored.
   */
  private var requestId = 0

  private var scoreFormatter: ScoreFormatter? = null

  fun setScoreFormatter(parser: ScoreFormatter) {
    scoreFormatter = parser
  }

  /**
   * binding is lazy, so setupViews inflates it here, before onCreate puts binding.root into the
   * window. setupViews runs on every call, so the tab highlight is reset even when the call
   * returns early. Returns this dialog through apply.
   */
  fun showRanking(rankingCode: String, title: String, forceRefresh: Boolean) = apply {
    setupViews(context)
    this.forceRefresh = forceRefresh
    dismissed = false
    // While the entry animation is still running, only forceRefresh and dismissed are updated and
    // no new request is made.
    if (showing) {
      return@apply
    }
    showing = true
    show()
    // Clearing loading first keeps loadRanking below from returning early because of an earlier
    // request that never finished.
    loading = false
    this.rankingCode = rankingCode
    binding.tvTitle.text = title
    // The starting period matches the tab that setupViews selected.
    loadRanking(rankingCode, if (canShowRanking) "today" else "week", forceRefresh)
    binding.tvPlayerName.text = LocalStore.getString("app_common_ranking_name", null)
    // Content fades in from 0, and the card scales from 0.8 to 1 with an overshoot; onAnimationEnd
    // clears showing so a later showRanking can load again.
    binding.contentLayout.alpha = 0f
    binding.contentLayout.animate().alpha(1f)
    binding.cardView.scaleX = 0.8f
    binding.cardView.scaleY = 0.8f
    binding.cardView.animate()
      .scaleX(1f)
      .scaleY(1f)
      .alpha(1f)
      .setInterpolator(OvershootInterpolator(4f))
      .setListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) = Unit
        override fun onAnimationEnd(animation: Animator?) {
          showing = false
        }
        override fun onAnimationCancel(animation: Animator?) = Unit
        override fun onAnimationStart(animation: Animator?) = Unit
      })
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun loadRanking(rankingCode: String, period: String, forceRefresh: Boolean) {
    if (loading) {
      return
    }
    loading = true
    val id = ++requestId
    binding.tvEmpty.visibility = View.INVISIBLE
    // Old rows are removed right away, so the previous period's entries do not show while the
    // spinner is visible.
    rankingList.clear()
    adapter.notifyDataSetChanged()
    binding.progressBar.visibility = View.VISIBLE
    val timestamp = System.currentTimeMillis()
    RankingService.requestRanking(period, rankingCode, forceRefresh) {
      if (id != requestId) {
        return@requestRanking
      }
      // Copies each returned entry's name and score into a new RankingInfo appended to
      // rankingList.
      it.mapTo(rankingList) { r -> RankingInfo().apply { name = r.name; score = r.score } }
      if (dismissed) {
        return@requestRanking
      }
      // keep the progress indicator visible for at least 600 ms
      val gap = 600 - (System.currentTimeMillis() - timestamp)
      // A reply after 250 ms gives gap 350, so onLoadFinished runs 350 ms later; a reply after 900
      // ms gives -300, so it is posted at once.
      if (gap > 0) {
        handler.postDelayed({
          onLoadFinished()
        }, gap)
      } else {
        handler.post { onLoadFinished() }
      }
    }
  }

  /**
   * Resets all three tabs to unselected black text, then selects today or week. The if-else
   * expression yields the chosen TextView, which gets the white text.
   */
  private fun setupViews(context: Context) {
    binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    binding.recyclerView.adapter = adapter
    for (tag in listOf(binding.tvTagToday, binding.tvTagWeek, binding.tvTagMonth)) {
      tag.isSelected = false
      tag.setTextColor(Color.BLACK)
    }
    if (canShowRanking) {
      binding.tvTagToday.isSelected = true
      binding.tvTagToday
    } else {
      binding.tvTagToday.visibility = View.GONE
      binding.tvTagWeek.isSelected = true
      binding.tvTagWeek
    }.setTextColor(Color.WHITE)
    // A tap on contentLayout and a tap on btCancel both close the dialog.
    binding.contentLayout.setOnClickListener { onCloseClicked(it) }
    binding.tvTagToday.setOnClickListener { onTodayClicked(it) }
    binding.tvTagWeek.setOnClickListener { onWeekClicked(it) }
    binding.tvTagMonth.setOnClickListener { onMonthClicked(it) }
    binding.btCancel.setOnClickListener { onBackClicked(it) }
    binding.tvPlayerName.setOnClickListener { onRuleClicked(context, it) }
    // Assigning flags replaces every existing paint flag with underline, so anti-aliasing has to
    // be turned on again on the next line.
    binding.tvPlayerName.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    binding.tvPlayerName.paint.isAntiAlias = true
  }

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  private fun onTodayClicked(view: View) {
    // Tab taps are ignored while a request is running, so the highlighted tab and the loaded list
    // stay on the same period.
    if (loading) {
      return
    }
    binding.tvTagToday.isSelected = true
    binding.tvTagToday.setTextColor(Color.WHITE)
    binding.tvTagWeek.isSelected = false
    binding.tvTagMonth.isSelected = false
    binding.tvTagWeek.setTextColor(Color.BLACK)
    binding.tvTagMonth.setTextColor(Color.BLACK)
    loadRanking(rankingCode, "today", forceRefresh)
  }

  private fun onWeekClicked(view: View) {
    if (loading) {
      return
    }
    binding.tvTagWeek.isSelected = true
    binding.tvTagWeek.setTextColor(Color.WHITE)
    binding.tvTagToday.isSelected = false
    binding.tvTagMonth.isSelected = false
    binding.tvTagToday.setTextColor(Color.BLACK)
    binding.tvTagMonth.setTextColor(Color.BLACK)
    loadRanking(rankingCode, "week", forceRefresh)
  }

  private fun onMonthClicked(view: View) {
    if (loading) {
      return
    }
    binding.tvTagMonth.isSelected = true
    binding.tvTagMonth.setTextColor(Color.WHITE)
    binding.tvTagToday.isSelected = false
    binding.tvTagWeek.isSelected = false
    binding.tvTagToday.setTextColor(Color.BLACK)
    binding.tvTagWeek.setTextColor(Color.BLACK)
    loadRanking(rankingCode, "month", forceRefresh)
  }

  private fun onBackClicked(view: View) {
    dismiss()
  }

  /**
   * When RankingEditDialog closes, onRuleDismissed reads the stored player name again.
   */
  private fun onRuleClicked(context: Context, view: View) {
    RankingEditDialog(context).also {
      it.setOnDismissListener { di -> onRuleDismissed(di) }
    }.show()
  }

  private fun onRuleDismissed(di: DialogInterface) {
    binding.tvPlayerName.text = LocalStore.getString("app_common_ranking_name", null)
  }

  /**
   * Hides the spinner, shows tvEmpty only when no rows came back, rebinds the list and clears
   * loading, so tab taps work again.
   */
  private fun onLoadFinished() {
    binding.progressBar.visibility = View.GONE
    if (rankingList.isNotEmpty()) {
      binding.tvEmpty.visibility = View.INVISIBLE
    } else {
      binding.tvEmpty.visibility = View.VISIBLE
    }
    adapter.notifyDataSetChanged()
    loading = false
  }

  override fun dismiss() {
    // Set before closing so that a reply arriving later does not schedule onLoadFinished.
    dismissed = true
    super.dismiss()
  }

  /**
   * Uses the lazily built binding as the content and stretches the window to fill the screen.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val params = window?.attributes
    params?.width = WindowManager.LayoutParams.MATCH_PARENT
    params?.height = WindowManager.LayoutParams.MATCH_PARENT
    window!!.attributes = params
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Every touch that reaches the dialog is consumed here.
    return true
  }

  /**
   * Holds the same list object as rankingList, so clearing or filling that list and then notifying
   * changes what is shown.
   */
  inner class Adapter(private val items: List<RankingInfo>): RecyclerView.Adapter<Adapter.Holder>() {

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val nameView by lazy { itemView.findViewById<TextView>(R.id.tvName) }
      val rankView by lazy { itemView.findViewById<TextView>(R.id.tvRank) }
      val scoreView by lazy { itemView.findViewById<TextView>(R.id.tvScore) }
      val backgroundView by lazy { itemView.findViewById<View>(R.id.llBg) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
      return Holder(LayoutInflater.from(parent.context).inflate(R.layout.app_common_dialog_ranking_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
      return items.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
      val item = items[position]
      // The formatter is read at bind time, so one set after loading applies to rows bound
      // afterwards.
      holder.scoreView.text = scoreFormatter?.format(item.score) ?: item.score.toString()
      // Outside China, as AppCore.isInChina reports, a name starting with "玩家" has every "玩家"
      // replaced, so "玩家42" shows as "Player42".
      holder.nameView.text = if (AppCore.isInChina()) {
        item.name
      } else {
        if (item.name.startsWith("玩家")) item.name.replace("玩家", "Player") else item.name
      }
      // A row whose name equals the stored player name gets the highlight color. Other rows
      // alternate by position: 0, 2 and so on are light grey, and odd positions are white.
      holder.backgroundView.setBackgroundColor(when {
        item.name == LocalStore.getString("app_common_ranking_name", null) -> context.resources.getColor(R.color.app_common_game_choose_bg)
        position % 2 == 0                                    -> Color.parseColor("#f0f0f0")
        else                                                 -> Color.WHITE
      })
      // The rank is the list position plus one, so position 0 shows "1".
      holder.rankView.text = (position + 1).toString()
    }

  }

  @Keep
  class RankingInfo {
    var score: Long = 0
    var name: String = ""
  }
}
