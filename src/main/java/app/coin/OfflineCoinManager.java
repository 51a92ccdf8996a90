/*
 * Accumulates coins earned while the player is away and moves them into CoinManager when claimed.
 * updateOfflineCoin turns the time since lastTime into whole intervals times the offline talent
 * rate and adds them through addOfflineCoin, which caps the pool and stamps lastTime.
 * claimOfflineCoin moves the pool into the balance and zeroes it. Both statics are mirrored to
 * AppConfigUtil on each write.
 */
package app.coin;

import cn.weltalia.app.no.war.utils.AppConfigUtil;

import app.config.RemoteConfig;

/**
 * 离线金币管理器
 * <p>
 * 负责计算和管理玩家离线时累积的金币。
 */
public final class OfflineCoinManager {

    public static final OfflineCoinManager instance = new OfflineCoinManager();

    // 上次游玩的时间戳
    public static Long lastTime = (Long) AppConfigUtil.OFFLINE_LAST_TIME.getValue();
    // 离线时每次累积金币的时间间隔(毫秒)
    public static long offlineIntervalMs = 15000L;
    // 离线累积的金币总数
    public static Integer offlineCoin = (Integer) AppConfigUtil.OFFLINE_COIN.getValue();

    // 默认参数版本：rate 的第 1 位被置位时使用离线金币倍率作为数量
    public static boolean addOfflineCoin$default(OfflineCoinManager offlineCoinManager, int coin, int rate, Object obj) {
        // Bit 0 of the mask marks coin as omitted, so it is replaced by the current offline rate.
        if ((rate & 1) != 0) {
            coin = TalentsManager.instance.getOfflineCoinRate();
        }
        return offlineCoinManager.addOfflineCoin(coin);
    }

    /**
     * 增加单次离线金币
     *
     * @param amount 数量
     * @return 是否能继续累积
     */
    public final boolean addOfflineCoin(int amount) {
        int oldCoin = offlineCoin;
        int nowCoin = oldCoin + amount;
        int maxCoin = TalentsManager.instance.getMaxOfflineCoin();

        lastTime = System.currentTimeMillis();
        AppConfigUtil.OFFLINE_LAST_TIME.putValue(lastTime);
        // The cap comes from getMaxOfflineCoin: at talent level 4 the pool holds at most 4000, and
        // an add that would pass it stores 4000 and returns false.
        if (nowCoin <= maxCoin) {
            offlineCoin = nowCoin;
            AppConfigUtil.OFFLINE_COIN.putValue(nowCoin);
            return true;
        } else {
            offlineCoin = maxCoin;
            AppConfigUtil.OFFLINE_COIN.putValue(maxCoin);
            return false;
        }
    }

    /**
     * 是否可以继续累积金币
     */
    public final boolean canAccumulate() {
        return offlineCoin < TalentsManager.instance.getMaxOfflineCoin();
    }

    /**
     * 获取远程配置的基础离线时间
     */
    public final long getOfflineBaseTime() {
        return RemoteConfig.getLong("offlineBaseTime", 15000L);
    }

    /**
     * 获取当前累积的离线金币数
     */
    public final int getOfflineCoin() {
        // A negative pool is reset to 0 and the timer restarted, so callers never see a value
        // below zero.
        if (offlineCoin < 0) {
            offlineCoin = 0;
            lastTime = System.currentTimeMillis();
            AppConfigUtil.OFFLINE_LAST_TIME.putValue(lastTime);
            AppConfigUtil.OFFLINE_COIN.putValue(0);
        }
        return offlineCoin;
    }

    /**
     * 根据离线时长累积金币
     */
    public final void updateOfflineCoin() {
        //从远程获取数据
        offlineIntervalMs = getOfflineBaseTime();
        //检测上次时间
        if (lastTime > 0) {
            //计算
            int offlineCoinNow = (int) ((System.currentTimeMillis() - lastTime) / offlineIntervalMs) * TalentsManager.instance.getOfflineCoinRate();
            //记录
            if (offlineCoinNow > 0) {
                // Example: with a 15000 ms interval, 60000 ms away and offline level 4, 4
                // intervals times rate 40 gives 160. Because addOfflineCoin then sets lastTime to
                // now, any leftover partial interval is not carried forward. The interval must be
                // non-zero, or the division throws ArithmeticException.
                addOfflineCoin(offlineCoinNow);
            } else {
                // Reached when less than one interval has passed, or when the rate is 0 at level
                // 0.
                lastTime = System.currentTimeMillis();
                AppConfigUtil.OFFLINE_LAST_TIME.putValue(lastTime);
            }
        }
    }

    /**
     * 领取离线金币
     * 
     * @return 是否领取成功 (如果没有可领金币则返回false)
     */
    public final boolean claimOfflineCoin() {
        int coinNow = getOfflineCoin();
        if (coinNow > 0) {
            CoinManager.instance.addCoin(coinNow);
            OfflineCoinManager.offlineCoin = 0;
            AppConfigUtil.OFFLINE_COIN.putValue(0);
            return true;
        }
        return false;
    }
}
