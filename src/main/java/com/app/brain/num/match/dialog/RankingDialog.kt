/*
 * The companion functions work without a dialog: they register the player, submit scores, and
 * rename the player in GameStore and RankingService. An instance is opened by showRanking, which
 * sets the mode and title. startContent wires the tabs and loads the current period. load empties
 * the list and asks RankingService. The answer is posted to the main looper, and onLoaded fills
 * rankings, the same list the adapter reads. Answers for a period that is no longer selected are
 * dropped.
 */
package com.app.brain.num.match.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.RankingService
import app.util2.GameStore
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmDialogRankingItemLayoutBinding
import com.app.brain.num.match.databinding.NmDialogRankingLayoutBinding
import com.app.brain.num.match.info.RankingInfo

/**
 * NumberMatch's leaderboard: today, week and month tabs of one ranking ("main" or "calendar"),
 * read through RankingService, where the player's scores are sent under the name kept in
 * GameStore. Tapping the player's name opens RankingNameEditDialog.
 */
@SuppressLint("ViewConstructor")
class RankingDialog(context: Context) : AppDialog(context, R.layout.nm_dialog_ranking_layout) {

    companion object {
        /**
         * For example, mode "calendar" gives the ranking code "nm_calendar".
         */
        private fun rankingCode(mode: String) = "nm_$mode"

        /** Registers the player once, under a default name unless one is kept already. */
        fun register() {
            // The flag is set only after saveAndRegister, so once that has run, later calls return
            // at once.
            if (GameStore.isRegisterRanking) return
            // A name already kept wins; the default name is used only when there is none.
            val name = GameStore.getRankingName() ?: RankingService.defaultRankingName()
            GameStore.setRankingName(name)
            RankingService.saveAndRegister(name)
            GameStore.isRegisterRanking = true
        }

        fun uploadScore(mode: String, score: Int) {
            RankingService.submitScore(rankingCode(mode), score)
        }

        /**
         * Renaming re-registers under the new name but leaves isRegisterRanking as it is.
         */
        fun rename(name: String) {
            GameStore.setRankingName(name)
            RankingService.saveAndRegister(name)
        }
    }

    private val binding = NmDialogRankingLayoutBinding.bind(this)
    /**
     * onLoaded changes views and the adapter's list, so it is posted here whatever thread the
     * answer arrives on.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The adapter holds this same instance, so every change to it must be followed by a notify.
     */
    private val rankings = ArrayList<RankingInfo>()
    private val adapter = Adapter(rankings)
    /**
     * Stays "main" unless showRanking was called with another mode first.
     */
    private var mode = "main"
    private var period = "today"

    override fun startContent(context: Context) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.btCancel.setOnClickListener { dismiss() }
        binding.tvTagToday.setOnClickListener { load("today") }
        binding.tvTagWeek.setOnClickListener { load("week") }
        binding.tvTagMonth.setOnClickListener { load("month") }
        // The dismiss callback re-reads the name, so an edit shows at once.
        binding.tvPlayerName.setOnClickListener { RankingNameEditDialog(context).withDismissCallback { showName() }.show() }
        showName()
        load(period)
    }

    fun showRanking(mode: String) {
        this.mode = mode
        // Any mode other than "calendar" gets the main title.
        binding.tvTitle.setText(if (mode == "calendar") R.string.nm_ranking_title_calendar else R.string.nm_ranking_title_main)
        show()
    }

    private fun showName() {
        binding.tvPlayerName.text = GameStore.getRankingName()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun load(period: String) {
        this.period = period
        binding.tvTagToday.isSelected = period == "today"
        binding.tvTagWeek.isSelected = period == "week"
        binding.tvTagMonth.isSelected = period == "month"
        // Old rows are cleared before the request, so the previous tab's list never shows while
        // the new one loads.
        rankings.clear()
        adapter.notifyDataSetChanged()
        binding.tvEmpty.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        // The period argument is captured in the callback, so onLoaded can compare it with the tab
        // selected by then.
        RankingService.requestRanking(period, rankingCode(mode), true) { list ->
            handler.post { onLoaded(period, list) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onLoaded(period: String, list: List<RankingInfo>) {
        // A later tab click has asked for another period: its own answer will fill the list.
        if (period != this.period) return
        // Copies only name and score into new RankingInfo objects.
        rankings.clear()
        for (item in list) {
            rankings.add(RankingInfo().apply {
                name = item.name
                score = item.score
            })
        }
        adapter.notifyDataSetChanged()
        binding.progressBar.visibility = View.GONE
        // Empty is shown only once loading is done; before that the progress bar covers it.
        binding.tvEmpty.visibility = if (rankings.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    private class Adapter(private val list: List<RankingInfo>) : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(NmDialogRankingItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The rank is the position plus one, so the service's order is taken as the rank
            // order.
            holder.binding.tvRank.text = (position + 1).toString()
            holder.binding.tvName.text = list[position].name
            holder.binding.tvScore.text = list[position].score.toString()
        }
    }

    private class Holder(val binding: NmDialogRankingItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
