/*
 * Tracks six talent levels by id (0 to 5), their caps and their upgrade prices, and derives the HP
 * cap and coin rates from them. getLevel reads the levels map first and falls back to the matching
 * AppConfigUtil entry; setLevel writes both. update ties these together: it checks the cap, spends
 * coins through CoinManager, logs an ABTest event, raises the level and, for id 0, grants one HP
 * through HpManager.
 */
package app.coin;

import cn.weltalia.app.no.war.utils.AppConfigUtil;

import com.selvinor.ab.test.ABTest;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TalentsManager {

    public static final TalentsManager instance = new TalentsManager();

    /**
     * Caches levels set in this process; getLevel falls back to the stored config value for any id
     * missing here.
     */
    public static final Map<Integer, Integer> levels = new LinkedHashMap<>();

    /**
     * 是否有天赋可升级（不检查 1 号天赋）
     * @return 是否可升级
     */
    public final boolean canUpgradeAny() {
        if (canUpgrade(0)) {
            return true;
        }
        if (canUpgrade(2)) {
            return true;
        }
        if (canUpgrade(3)) {
            return true;
        }
        if (canUpgrade(4)) {
            return true;
        }
        if (canUpgrade(5)) {
            return true;
        }
        return false;
    }

    /**
     * 技能2是否解锁
     * @return 是否解锁
     */
    public final boolean isSkill2Unlocked() {
        // Talents 2 and 3 have a max level of 1, so level 1 means the skill has been bought.
        return getLevel(3) == 1;
    }

    /**
     * 技能1是否解锁
     * @return 是否解锁
     */
    public final boolean isSkill1Unlocked() {
        return getLevel(2) == 1;
    }

    /**
     * 是否可升级
     * @param id 技能ID
     * @return 是否可升级
     */
    public final boolean canUpgrade(int id) {
        int level = getLevel(id);
        int maxLevel = getMaxLevel(id);
        int cost = getUpgradeCost(level, id);
        // Applies the same checks as update, but only compares the cost with the balance and
        // spends nothing.
        if (level < maxLevel && cost <= CoinManager.instance.getCoin()) {
            return true;
        }
        return false;
    }

    /**
     * 获取升级所需金币
     * @param level 当前等级
     * @param id 技能ID
     * @return 所需金币
     */
    public final int getUpgradeCost(int level, int id) {
        switch (id) {
            case 0:
                // The cast truncates the power before the multiplication, so prices rise in steps:
                // level 1 costs 500 + 1000*0 = 500, and level 2 costs 1000 + 2*1000*1 = 3000.
                return 500 * level + ((int) Math.pow(1.5, level) * 1000) * (level - 1);
            case 1:
                return ((int) Math.pow(1.2, level) * 2000) * level + 500 * (level + 1);
            case 2:
                return 1000;
            case 3:
                return 5000;
            case 4:
                // Example at level 3: (int)1.3^3 = 2, times 3000 times 3 is 18000, plus 1000*4
                // gives 22000.
                return ((int) Math.pow(1.3, level) * 3000) * level + 1000 * (level + 1);
            case 5:
                return ((int) Math.pow(1.2, level) * 3000) * level + 3000 * (level + 1);
            default:
                return 0;
        }
    }

    //血量等级
    public final int getHpLevel() {
        return getLevel(0);
    }

    /**
     * 获取技能等级信息
     * @param id 技能ID
     */
    public final int getLevel(int id) {
        // Falls through to getDefaultLevel when the id is missing or maps to null.
        if (levels.containsKey(id)) {
            Integer level = levels.get(id);
            if (level != null) {
                return level;
            }
        }

        return getDefaultLevel(id);
    }

    /**
     * 读取已保存的等级
     * @param id 技能ID
     * @return 等级
     */
    private int getDefaultLevel(int id) {
        switch (id) {
            case 0:
                // The cast goes through Number, so any numeric type the config returns is read as
                // an int.
                return ((Number) AppConfigUtil.TALENTS_HP.value()).intValue();
            case 1:
                return ((Number) AppConfigUtil.TALENTS_LUCKY.value()).intValue();
            case 2:
                return ((Number) AppConfigUtil.TALENTS_SKILL1.value()).intValue();
            case 3:
                return ((Number) AppConfigUtil.TALENTS_SKILL2.value()).intValue();
            case 4:
                return ((Number) AppConfigUtil.TALENTS_COIN_OFFLINE.value()).intValue();
            case 5:
                return ((Number) AppConfigUtil.TALENTS_COIN_ONLINE.value()).intValue();
            default:
                // Unknown ids read as level 0, and getMaxLevel also gives 0 for them, so
                // canUpgrade and update always refuse them.
                return 0;
        }
    }

    /**
     * 获取技能等级信息
     * @param id 技能ID
     */
    public final int[] getLevelInfo(int id) {
        int level = getLevel(id);
        int maxLevel = getMaxLevel(id);
        return new int[]{level, maxLevel};
    }

    /**
     * 获取技能最大等级
     */
    public final int getMaxLevel(int id) {
            switch (id) {
                case 0:
                case 1: // skillHp, skillLucky
                    return 10;
                case 2:
                case 3: // skill1, skill2
                    return 1;
                case 4:
                case 5: // skillCoinOffline, skillCoinOnline
                    return 10;
                default:
                    return 0;
            }
    }

    /**
     * 获取离线金币倍率 每个离线间隔的金币
     * @return 离线金币倍率
     */
    public final int getOfflineCoinRate() {
        // Each offline interval pays 10 coins per level, so level 4 gives 40.
        return getLevel(4) * 10;
    }

    /**
     * 获取最大离线金币
     * @return 最大离线金币
     */
    public final int getMaxOfflineCoin() {
        // The cap equals 100 intervals at the current rate: level 4 gives 4000, and level 10 gives
        // 10000.
        return getLevel(4) * 10 * 100;
    }


    public final int getOnlineCoinRate() {
        return getLevel(5) * 10;//强化10次上限100
    }

    /**
     * 设置技能等级
     * @param id 技能ID
     * @param level 等级
     */ 
    public final void setLevel(int id, int level) {
        // Any id is put in the map, but only ids 0 to 5 are also written to config.
        levels.put(id, level);
        AppConfigUtil appConfigUtil = null;
        switch (id) {
            case 0: // skillHp
                appConfigUtil = AppConfigUtil.TALENTS_HP;
                break;
            case 1: // skillLucky
                appConfigUtil = AppConfigUtil.TALENTS_LUCKY;
                break;
            case 2: // skill1
                appConfigUtil = AppConfigUtil.TALENTS_SKILL1;
                break;
            case 3: // skill2
                appConfigUtil = AppConfigUtil.TALENTS_SKILL2;
                break;
            case 4: // skillCoinOffline
                appConfigUtil = AppConfigUtil.TALENTS_COIN_OFFLINE;
                break;
            case 5: // skillCoinOnline
                appConfigUtil = AppConfigUtil.TALENTS_COIN_ONLINE;
                break;
            default:
                break;
        }
        if (appConfigUtil != null) {
            appConfigUtil.setValue(level);
        }
    }
    
    /**
     * 尝试升级天赋
     * @param id 天赋ID
     * @return 是否升级成功
     */
    public final boolean update(int id) {
        int level = getLevel(id);
        int maxLevel = getMaxLevel(id);
        int cost = getUpgradeCost(level, id);
        
        // Because && short-circuits, spendCoin runs only after the cap check passes, so a maxed
        // talent never costs coins. The event that follows logs the level from before the upgrade
        // and the balance after spending.
        if (level < maxLevel && CoinManager.instance.spendCoin(cost)) {
            // log {ID}_{level}
            ABTest.Companion.getInstance(null).event("talents_update", MapsKt.mapOf(
                    TuplesKt.to("data", id + "_" + level),
                    TuplesKt.to("coin", id + "_" + CoinManager.instance.getCoinRateText())
            ));
            //level
            setLevel(id, level + 1);
            
            // 血量加1
            if (id == 0) {
                // setLevel has already raised the HP cap, so this extra point gets past the limit
                // in setHp. In the reverse order it would be dropped whenever HP sat at the old
                // maximum.
                HpManager.instance.addHp(1);
            }
            
            return true;
        }
        return false;
    }

}
