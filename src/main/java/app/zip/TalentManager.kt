/*
 * Tracks six talent levels stored in AppConfigUtil by index, prices each upgrade and derives the
 * rates and caps that HpManager and OfflineReward read. upgradeTalent checks the level cap, spends
 * coins through CoinManager, logs an ABTest event, then saves the new level with setTalentLevel.
 * setTalentLevel also fills the talentLevels cache that getTalentLevel checks before config.
 */
package app.zip

import cn.weltalia.app.no.war.utils.AppConfigUtil
import com.selvinor.ab.test.ABTest
import kotlin.math.pow

object TalentManager {

    fun hasAnyTalentAvailable(): Boolean {
        // 遍历天赋类型（0=HP, 2=技能1, 3=技能2, 4=离线金币, 5=在线金币），不含1=幸运
        for (talentIndex in intArrayOf(0, 2, 3, 4, 5)) {
            if (canUpgradeTalent(talentIndex)) {
                return true // 只要有一个可选，就返回true
            }
        }
        return false // 全部不可选
    }
    // 天赋点用于增加直击的技能效果， 在线收益，离线收益，幸运率
    val talentLevels = mutableMapOf<Int, Int>()

    // 获取技能2是否启用
    fun   isSkill2Enabled():Boolean{
        val level = getTalentLevel(3)
        // Skill talents have a maximum level of 1, so level 1 means unlocked.
        return level == 1
    }

    // 获取技能1是否启用
    fun   isSkill1Enabled():Boolean{
        val level = getTalentLevel(2)
        return level == 1
    }

    fun talentCost(level: Int,universe:Int): Int {
        return when (universe ) {
            // pow is truncated to Int before multiplying: level 1 costs 500 + 1×1000×0 = 500, and
            // level 2 costs 1000 + 2×1000×1 = 3000.
            0 -> 500*level + 1.5.pow(level).toInt()*1000 *(level-1)  // 血量基础成本
            1 -> 500*(level+1) + 1.2.pow(level).toInt()*2000 *(level)
            2 -> 1000       // 技能1成本
            3 -> 5000   // 技能2成本
            4 -> 1000*(level+1) + 1.3.pow(level).toInt()*3000 *(level)
            5 -> 3000*(level+1) + 1.2.pow(level).toInt()*3000 *(level)
            else -> 0 // 未知天赋类型
        }
    }
    /**
     * cost is the price of moving from the current level to the next one.
     */
    fun canUpgradeTalent(index:Int):Boolean{
        val level = getTalentLevel(index)
        val maxLevel = getTalentMaxLevel(index)
        val cost = talentCost(level,index)
            //检查等级限制
        if (level >= maxLevel){
            return  false
        }
        // 检查金币是否足够
        if (CoinManager.getCoin() < cost){
            return  false
        }
        return  true;
    }

    fun getTalentHpLevel(): Int {
        return getTalentLevel(0)
    }
    fun getTalentLevel(index:Int):Int{
        // 先检查缓存
        if (talentLevels.containsKey(index)) {
            // A cached value takes precedence over config; only setTalentLevel writes into the
            // cache.
            talentLevels[index]?.let { return it }
        }
        val level:Int = when(index){
            0-> AppConfigUtil.TALENTS_HP.value()
            1-> AppConfigUtil.TALENTS_LUCKY.value()
            2-> AppConfigUtil.TALENTS_SKILL1.value()
            3-> AppConfigUtil.TALENTS_SKILL2.value()
            4-> AppConfigUtil.TALENTS_COIN_OFFLINE.value()
            5-> AppConfigUtil.TALENTS_COIN_ONLINE.value()
            else -> return 0
        }
        return level
    }
    // 1. 获取天赋状态（当前等级/最大等级）
    // 0 代表禁用，1代表启用
    fun getTalentState(index: Int): IntArray {
        val max = getTalentMaxLevel(index).toInt()
        return intArrayOf(getTalentLevel(index),max)
    }
    fun getTalentMaxLevel(index:Int):Int{
         val max = when(index){
            0-> 10
            1-> 10
            2-> 1
            3-> 1
            4-> 10
            5-> 10
            else -> return 0;
        }
        return max
    }

    /// 获取管理离线金币的天赋的等级，得到增长率
    fun getOfflineCoinRate():Int{
        // Offline level 3 gives a rate of 30 per interval and, below, a cap of 3000 coins.
        return getTalentLevel(4)*10;
    }

    /// 获取管理离线金币的天赋的等级，得到金币上限
    fun getOfflineCoinCap():Int{
        return getTalentLevel(4)*10*100;
    }

    /// 获取管理在线金币的天赋的等级，得到增长率
    fun getOnlineCoinRate():Int{
        return getTalentLevel(5)*10;
    }


    // 更新（实际修改）某个天赋到指定的等级，同时更新缓存与持久化数据
    fun setTalentLevel(index: Int, level: Int) {
        // 更新缓存
        talentLevels[index] = level
        // 更新持久化存储
        when(index) {
            // An index outside 0–5 is cached but not written to config.
            0 ->  AppConfigUtil.TALENTS_HP.setValue(level)
            1 ->  AppConfigUtil.TALENTS_LUCKY.setValue(level)
            2 ->  AppConfigUtil.TALENTS_SKILL1.setValue(level)
            3 ->  AppConfigUtil.TALENTS_SKILL2.setValue(level)
            4 ->  AppConfigUtil.TALENTS_COIN_OFFLINE.setValue(level)
            5 ->  AppConfigUtil.TALENTS_COIN_ONLINE.setValue(level)
        }
    }
    /**
     * 升级天赋（自动扣除金币）
     * @return 是否升级成功
     */
    fun upgradeTalent(index: Int): Boolean {
        val level = getTalentLevel(index)
        val maxLevel = getTalentMaxLevel(index)
        val upgradeCost = talentCost(level,index)
        if (level < maxLevel) {
            // 调用 CoinManager 扣除金币
            if(CoinManager.spendCoin(upgradeCost.toLong())){
                // The event records the index and the level before the upgrade, with a coin hint
                // taken from the balance after spending.
                ABTest.getInstance(null).event("talents_update", mapOf("data" to "${index}_${level}", "coin" to "${index}_${CoinManager.getCoinHint()}"))
                // Coins are spent before the level is written, so a failed spend leaves the level
                // untouched.
                setTalentLevel(index,level+1)
                if(index == 0){
                    // setTalentLevel runs first, so the raised ceiling is already in place when
                    // HpManager.setHp checks the new value.
                    HpManager.addHp(1)
                }
                return true;
            }else{
                return false;
            }

        } else {
            return false; // 已达最大等级
        }
    }





}
