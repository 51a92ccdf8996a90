/*
 * Holds a board, a mode and the owning share dialog, and passes all three to
 * ShareSudokuDialog.runStage5 when the task runs on the IO thread.
 */
package app.dialog;

import com.cyvanix.framework.utils.RxJavaUtil;

public final class BoardLoadTask implements RxJavaUtil.IOTask {
    public final int[][] board;
    public final int mode;
    public final ShareSudokuDialog owner;

    public BoardLoadTask(ShareSudokuDialog shareSudokuDialog, int[][] board, int mode) {
        owner = shareSudokuDialog;
        this.board = board;
        this.mode = mode;
    }

    @Override
    public final void onIOThread() {
        ShareSudokuDialog.runStage5(owner, board, mode);
    }
}
