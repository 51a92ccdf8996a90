/*
 * Drains a CoinAddAnimView's pending queue one entry per timer tick. Under the queue's lock it
 * takes the head entry, removes it, and posts its animation to the view's handler; once the queue
 * is empty it stops its own timer. The view calls isActive to decide whether it must start the
 * timer again after queuing an entry.
 */
package app.coin.anim;

import cn.weltalia.app.no.war.canvas.CoinAddAnimView;

import com.cyvanix.framework.utils.BaseTimerTask;

import f.k.t;

import java.util.List;

public final class CoinAddTask extends BaseTimerTask {
    public final CoinAddAnimView animView;
    public CoinAddTask(CoinAddAnimView animView) {
        this.animView = animView;
    }

    @Override
    public void run() {
        List<CoinAddAnimView.AnimInfo> pendingList = CoinAddAnimView.getPendingList(animView);
        CoinAddAnimView animView = this.animView;
        // This locks the same list that addCoin locks, so no entry can be added between the empty
        // check and stopTimer.
        synchronized (pendingList) {
            if (!CoinAddAnimView.getPendingList(animView).isEmpty()) {
                CoinAddAnimView.AnimInfo animInfo = (CoinAddAnimView.AnimInfo) t.u(CoinAddAnimView.getPendingList(animView));
                CoinAddAnimView.getPendingList(animView).remove(0);
                // Posting to the view's handler runs launchAnim on the thread that owns the view.
                animView.getHandler().post(() -> {
                    showAnim(animView, animInfo);
                });
                return;
            }
            stopTimer();
        }
    }

    private static void showAnim(CoinAddAnimView animView, CoinAddAnimView.AnimInfo animInfo) {
        CoinAddAnimView.launchAnim(animView, animInfo);
    }

    public final boolean isActive() {
        return !isCancel;
    }
}
