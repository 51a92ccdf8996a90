/*
 * Keeps the player's current HP in a static Integer loaded from AppConfigUtil.HP_NOW_MASTER. Every
 * change passes through setHp, which caps it at the HP talent level from TalentsManager.
 */
package app.coin;

import cn.weltalia.app.no.war.utils.AppConfigUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * 生命值管理器
 */
public final class HpManager {

    public static final HpManager instance = new HpManager();

    public static Integer hp = AppConfigUtil.HP_NOW_MASTER.getValue();

    /**
     * 增加生命值
     *
     * @param amount 增加的数量
     */
    public final void addHp(int amount) {
        setHp(getHp() + amount);
    }

    /**
     * 获取当前生命值
     */
    public final int getHp() {
        Intrinsics.checkNotNullExpressionValue(hp, "hp");
        return hp.intValue();
    }
    
    /**
     * 获取最大生命值
     */
    public final int getMaxHp() {
        return TalentsManager.instance.getHpLevel();
    }
    
    /**
     * 设置生命值（不能超过最大值）
     * 
     * @param amount 设置的数量
     */
    public final void setHp(int amount) {
        // A value above the maximum is ignored, not clamped: at max 3 with hp 3, addHp(1) leaves
        // hp at 3.
        if (amount <= getMaxHp()) {
            hp = amount;
            AppConfigUtil.HP_NOW_MASTER.setValue(hp);
        }
    }

}
