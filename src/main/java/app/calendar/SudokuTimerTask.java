/*
 * Advances a game clock for a SudokuView and shows it. Each run takes a tick time, works out
 * elapsed milliseconds from the view's config, formats them into the view's time text and posts a
 * refresh to the view's listener. The tick is read from TimeInLine only on the first run. After
 * that it moves forward 1000 ms per run, so the shown time follows the number of runs rather than
 * the real clock.
 */
package app.calendar;

import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo;
import com.cyvanix.forum.sudoku.ui.SudokuView;
import com.cyvanix.forum.sudoku.utils.TimeInLine;
import com.cyvanix.framework.utils.BaseTimerTask;

public final class SudokuTimerTask extends BaseTimerTask {
    public final SudokuView view;
    /**
     * A value of -1 means no tick has been taken yet; run replaces it with TimeInLine.now() on its
     * first call.
     */
    public long lastTick = -1;

    public SudokuTimerTask(SudokuView sudokuView) {
        this.view = sudokuView;
    }

    /**
     * Reads the current time text back from the view and passes it to the listener; does nothing
     * when no listener is set.
     */
    public static final void notifyRefresh(SudokuView sudokuView) {
        SudokuView.SudokuViewListener onSudokuListener = sudokuView.getOnSudokuListener();
        if (onSudokuListener != null) {
            onSudokuListener.onRefreshState(SudokuView.getTimeText(sudokuView));
        }
    }

    @Override
    public void run() {
        if (this.lastTick == -1) {
            this.lastTick = TimeInLine.now();
        }
        long currentTimeMillis = this.lastTick;
        SudokuConfigInfo configInfo = SudokuView.getConfigInfo(this.view);
        long beginTime = (long) configInfo.beginTime;
        // A tick earlier than the game's beginTime is raised to beginTime, so the tick-based
        // elapsed value below is never negative.
        if (currentTimeMillis < beginTime) {
            this.lastTick = (long) SudokuView.getConfigInfo(this.view).beginTime;
        }
        // "level" games also accumulate their play time in the config.
        if ("level".equals(SudokuView.getTitle(this.view))) {
            SudokuView.getConfigInfo(this.view).addLocalTime(1000);
        }
        // With no stored localTime, elapsed is tick minus beginTime: beginTime 10000 and a first
        // tick of 15000 show 5000 ms, then 6000 on the next run. Otherwise the stored localTime is
        // shown as it is.
        if (SudokuView.getConfigInfo(this.view).localTime == 0) {
            long tick = this.lastTick;
            currentTimeMillis = tick - ((long) SudokuView.getConfigInfo(this.view).beginTime);
        } else {
            currentTimeMillis = SudokuView.getConfigInfo(this.view).localTime;
        }
        SudokuView.setTimeText(this.view, SudokuView.helper.toTimeStr(currentTimeMillis));
        SudokuView sudokuView = this.view;
        // The refresh is deferred through post on the view, and the lambda captures the
        // effectively final local copy of the view.
        sudokuView.post(() -> notifyRefresh(sudokuView));
        this.lastTick += 1000;
    }
}
