/*
 * Shows floating coin-gain text. addCoin queues an AnimInfo and starts the CoinAddTask ticker,
 * which hands queued entries to animateInfo one per tick. Each entry gets a 1.4 s decelerating
 * animation from 0 to 1; it joins activeList when the animation starts, and its fraction is
 * updated on every frame. onDraw draws each active entry rising up to half the view height and
 * fading out, coloured by its size relative to the online coin rate, and drops the entry once its
 * fraction reaches 1.
 */
package cn.weltalia.app.no.war.canvas;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import app.coin.TalentsManager;
import app.coin.anim.CoinAddTask;

import com.cyvanix.framework.listener.TJAnimatorListener;
import com.cyvanix.framework.utils.Tools;

import f.Unit;
import f.p.c.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CoinAddAnimView extends View {
    /**
     * Entries that are currently animating. They are added in onAnimationStart, and onDraw reads
     * and prunes them under this list's lock.
     */
    public final List<AnimInfo> activeList = new ArrayList<>();
    /**
     * Queued entries that have not started animating yet. Both addCoin and CoinAddTask lock this
     * list.
     */
    public final List<AnimInfo> pendingList = new ArrayList<>();
    /**
     * There is one ticker per view, and addCoin restarts it whenever it is not active.
     */
    public final CoinAddTask ticker = new CoinAddTask(this);
    public final Paint paint = new Paint();

    public CoinAddAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinAddAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.e(context, "context");

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Tools.spToPx(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public final class AnimInfo {
        public AnimInfo() {
            super();
            Intrinsics.e(CoinAddAnimView.this, "this$0");
        }

        public int coin;
        public float fraction;

        public final int getCoin() {
            return coin;
        }

        public final float getFraction() {
            return fraction;
        }

        public final void setCoin(int coin) {
            this.coin = coin;
        }

        public final void setFraction(float fraction) {
            this.fraction = fraction;
        }
    }

    public final void addCoin(int coin) {
        synchronized (pendingList) {
            AnimInfo animInfo = new AnimInfo();
            animInfo.setCoin(coin);
            pendingList.add(animInfo);
            // The timer is restarted only when inactive, so adds made while the queue drains do
            // not start a second timer. Doing this under the lock keeps it from racing the
            // ticker's stopTimer on an empty queue.
            if (!ticker.isActive()) {
                ticker.startTimer(0, 320);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public static final List getActiveList(CoinAddAnimView animView) {
        return animView.activeList;
    }

    public static final List getPendingList(CoinAddAnimView animView) {
        return animView.pendingList;
    }

    public static final void launchAnim(CoinAddAnimView animView, AnimInfo animInfo) {
        animView.animateInfo(animInfo);
    }

    public final void animateInfo(AnimInfo animInfo) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        int coin = animInfo.getCoin();
        long duration = 1400;
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each frame stores the fraction on the entry and requests a redraw, and onDraw reads that
        // stored value.
        animator.addUpdateListener(animation -> {
            Intrinsics.e(animInfo, "$animInfo");
            Intrinsics.e(CoinAddAnimView.this, "this$0");
            float fraction = animation.getAnimatedFraction();
            animInfo.setFraction(fraction);
            ViewCompat.postInvalidateOnAnimation(CoinAddAnimView.this);
        });
        animator.addListener(new TJAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The entry joins activeList only when the animation starts, so it is drawn only
                // while running.
                getActiveList(CoinAddAnimView.this).add(animInfo);
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.e(canvas, "canvas");
        super.onDraw(canvas);
        synchronized (activeList) {
            // The list is walked backwards, so remove(index) never shifts entries that are still
            // to be visited.
            int lastIndex = activeList.size() - 1;
            if (lastIndex >= 0) {
                int index = lastIndex;
                while (true) {
                    int nextIndex = index - 1;
                    AnimInfo animInfo = (AnimInfo) getActiveList(CoinAddAnimView.this).get(index);
                    String text = Intrinsics.m("+", animInfo.getCoin());
                    // The offset grows to half the height. On a 200 px view at fraction 0.5, the
                    // offset is 50 and the baseline moves from 150 to 100.
                    float offsetY = animInfo.getFraction() * getHeight() * 0.5f;
                    canvas.save();
                    if (animInfo.getCoin() > 10) {
                        int coin = animInfo.getCoin();
                    }
                    float fraction = animInfo.getFraction();
                    canvas.scale(1f, 1f, getWidth() / 2.0f, getHeight() * 0.75f - offsetY);
                    // Colours are set relative to the online rate. With a rate of 10, a coin value
                    // of 10 draws white, 15 yellow and 25 red.
                    int coinRate = TalentsManager.INSTANCE.getOnlineCoinRate();
                    if (animInfo.getCoin() <= coinRate) {
                        paint.setColor(Color.WHITE);
                    } else if (animInfo.getCoin() <= coinRate * 2) {
                        paint.setColor(Color.YELLOW);
                    } else {
                        paint.setColor(Color.RED);
                    }
                    // Alpha is applied after setColor, which replaces the paint's alpha. It fades
                    // linearly: at fraction 0.25 the alpha is 191.
                    int alpha = (int) (255 * (1f - animInfo.getFraction()));
                    paint.setAlpha(alpha);
                    canvas.drawText(text, getWidth() / 2.0f, getHeight() * 0.75f - offsetY, paint);
                    canvas.restore();
                    // An entry is dropped on the draw after the animator's final update reports a
                    // fraction of exactly 1.
                    if (animInfo.getFraction() == 1f) {
                        getActiveList(CoinAddAnimView.this).remove(index);
                    }
                    if (nextIndex >= 0) {
                        index = nextIndex;
                    } else {
                        break;
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
