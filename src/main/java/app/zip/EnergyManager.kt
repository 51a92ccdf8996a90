/*
 * Reads and writes current and maximum energy in AppConfigUtil and holds no state of its own. For
 * VIP players both paths skip storage, with adding reporting false and consuming reporting true.
 */
package app.zip

import cn.weltalia.app.no.war.utils.AppConfigUtil

// 体力管理类
object EnergyManager {
    // 判断体力是否未满
    fun hasEnergy(): Boolean {
        val nowValue =  AppConfigUtil.ENERGY_NOW_MASTER.getValue<Int>()
        val maxValue = AppConfigUtil.ENERGY_MAX_MASTER.getValue<Int>()

        return nowValue < maxValue
    }

    // 增加一次体力
    fun addOneEnergy(): Boolean {
        return addEnergy(1)
    }
    fun addEnergy(num: Int): Boolean {
        val isVip = AppConfigUtil.IS_VIP.value<Boolean>()
        if(isVip){
            return  false
        }
        val energyNow = AppConfigUtil.ENERGY_NOW_MASTER
        var strengthNum =  energyNow.getValue<Int>()
        val maxValue = AppConfigUtil.ENERGY_MAX_MASTER.value<Int>()
        // The check uses the value before adding: at 4 of max 5, addEnergy(3) stores 7 and returns
        // true.
        if (strengthNum < maxValue) {
            energyNow.setValue(strengthNum + num)
            return  true
        } else {
            return  false
        }

    }

    // 消耗一次体力
    fun consumeEnergy(): Boolean {
        val isVip = AppConfigUtil.IS_VIP.value<Boolean>()
        if(isVip){
            return  true
        }
        val energyNow = AppConfigUtil.ENERGY_NOW_MASTER
        var strengthNum =  energyNow.getValue<Int>()
        // At zero the value is left as it is and false is returned, so this method never stores a
        // count below zero.
        if (strengthNum > 0) {
            energyNow.setValue(strengthNum - 1)
            return true
        } else {
            return false
        }
    }


}
