/*
 * Holds the player's coin balance in a static Long that is loaded once from
 * AppConfigUtil.COIN_NOW_MASTER and shared through the single instance. Every change goes through
 * setCoin, which writes the field and the stored config value together so the two stay equal.
 */
package app.coin;

import cn.weltalia.app.no.war.utils.AppConfigUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * 金币管理器
 * <p>
 * 管理玩家金币的获取、消费和存储。
 */
public final class CoinManager {

    public static final CoinManager instance = new CoinManager();

    /**
     * Static, so every caller shares this one balance; getCoin unboxes it.
     */
    public static Long coin = AppConfigUtil.COIN_NOW_MASTER.getValue();

    /**
     * 增加金币
     *
     * @param amount 增加的数量
     */
    public final void addCoin(long amount) {
        setCoin(getCoin() + amount);
    }

    /**
     * 获取当前金币数量
     */
    public final long getCoin() {
        Intrinsics.checkNotNullExpressionValue(coin, "coin");
        return coin.longValue();
    }

    /**
     * 获取格式化后的当前金币文本 (如 "12k")
     */
    public final String getCoinText() {
        return formatCoin(getCoin());
    }

    /**
     * 格式化金币数量
     * @param amount 数量
     * @return 格式化后的字符串
     */
    public final String formatCoin(long amount) {
        if (amount >= 10000) {
            // Integer division truncates, so 12345 becomes "12k" while 9999 stays "9999".
            return (amount / 1000) + "k";
        }
        return String.valueOf(amount);
    }

    /**
     * 获取以 500 为单位的金币文本 (如 "500*24")
     */
    public final String getCoinRateText() {
        // The balance is divided by 500 before it is formatted: 12000 gives "500*24", and 6000000
        // gives "500*12k".
        return Intrinsics.stringPlus("500*", formatCoin(getCoin() / 500));
    }

    /**
     * 消费金币
     *
     * @param amount 消费的数量
     * @return 是否消费成功 (余额足够)
     */
    public final boolean spendCoin(long amount) {
        long currentCoin = getCoin();
        // If the balance is too low, nothing changes and the method returns false.
        if (currentCoin >= amount) {
            setCoin(currentCoin - amount);
            return true;
        }
        return false;
    }

    public final void setCoin(long amount) {
        coin = amount;
        AppConfigUtil.COIN_NOW_MASTER.setValue(amount);
    }
}
