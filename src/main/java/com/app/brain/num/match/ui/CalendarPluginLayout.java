/*
 * Shows the date from CalendarInfo and one action label whose text and click behaviour depend on
 * the game archive stored under that date's key in the "game_config" Paper book. refreshButton
 * runs once from the constructor and again through update, so update must be called after the
 * archive changes for the label to follow. Clicks are passed to a GameStartListener together with
 * the date key.
 */
package com.app.brain.num.match.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.brain.num.match.R;
import com.app.brain.num.match.databinding.NmCalendarPluginLayoutBinding;
import com.app.brain.num.match.info.GameArchiveInfo;
import com.app.brain.num.match.utils.CalendarInfo;

import io.paperdb.Book;
import io.paperdb.Paper;

public final class CalendarPluginLayout extends LinearLayoutCompat {

    public final NmCalendarPluginLayoutBinding binding;
    public final Book book;

    public CalendarPluginLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarPluginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The book is opened before refreshButton runs, since refreshButton reads from it.
        book = Paper.book("game_config");
        inflate(context, R.layout.nm_calendar_plugin_layout, this);
        binding = NmCalendarPluginLayoutBinding.bind(this);
        refreshButton();
    }

    /**
     * Three outcomes: a missing or null entry gives the new-game label, an unfinished archive
     * gives the continue label, and a completed one gives the complete label with no click action.
     * Each clickable case passes on the same key that was used to read the archive.
     */
    public final void refreshButton() {
        CalendarInfo info = CalendarInfo.Companion.getInfo();
        String key = info.formatDate();
        String date = info.formatMonthDay();
        binding.tvDate.setText(date);
        if (book.contains(key)) {
            GameArchiveInfo archiveInfo = book.read(key);
            if (archiveInfo != null) {
                if (archiveInfo.isComplete()) {
                    // A completed game clears any click listener set by an earlier refresh.
                    binding.tvBegin.setText(R.string.nm_app_complete_game);
                    binding.tvBegin.setOnClickListener(null);
                } else {
                    binding.tvBegin.setText(R.string.nm_app_continue);
                    // The listener is read at click time, so one set after this refresh still
                    // receives the event; with none set the click does nothing.
                    binding.tvBegin.setOnClickListener(v -> {
                        if (this.listener != null) {
                            listener.onStartGame(key);
                        }
                    });
                }
            } else {
                binding.tvBegin.setText(R.string.nm_app_new_game);
                binding.tvBegin.setOnClickListener(v -> {
                    if (this.listener != null) {
                        listener.onStartGame(key);
                    }
                });
            }
        } else {
            binding.tvBegin.setText(R.string.nm_app_new_game);
            binding.tvBegin.setOnClickListener(v -> {
                if (this.listener != null) {
                    listener.onStartGame(key);
                }
            });
        }
    }

    public GameStartListener listener;

    public void setOnCalendarPluginListener(GameStartListener listener) {
        this.listener = listener;
    }

    public void update() {
        refreshButton();
    }



    public interface GameStartListener {

        void onStartGame(String key);

    }

}
