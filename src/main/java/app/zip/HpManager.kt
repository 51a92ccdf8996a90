/*
 * Caches current health in memory, loaded from config at first use, and saves each accepted change
 * back to config. The ceiling is the health talent level from TalentManager, and every change
 * passes through setHp.
 */
package app.zip

import cn.weltalia.app.no.war.utils.AppConfigUtil

// 血量管理类
object HpManager {
    private var hp: Int = AppConfigUtil.HP_NOW_MASTER.getValue()// 存储着当前血量

    // 获取血量
    fun getHp(): Int {
        return hp
    }
    fun getMaxHp(): Int {
        return TalentManager.getTalentHpLevel()
    }

    fun addHp(hpNum: Int) {
       setHp(getHp()+hpNum)
    }
    // 扣血：如果血量不少于hpNum，扣除hpNum点血，并返回true；否则返回false
    fun consumeHp(hpNum: Int): Boolean {
        val coinNum = getHp()
        if (coinNum >= hpNum) {
            setHp(coinNum - hpNum)
            return true
        } else {
            return false
        }
    }

    fun setHp(newHp: Int) {
        // A value above the ceiling is dropped without notice, leaving hp and the stored value
        // unchanged.
        if(newHp<=getMaxHp()){
            hp = newHp
            AppConfigUtil.HP_NOW_MASTER.setValue(hp)
        }

    }
    // 设置血量天赋等级（即最大血量）
    fun setTalentHp(maxHp: Int) {
        AppConfigUtil.TALENTS_HP.setValue(maxHp)
    }

}
