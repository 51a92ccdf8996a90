/*
 * Accrues idle coins from the time elapsed since a stored timestamp, caps them by the offline
 * talent and pays them into CoinManager on claim. lastTime and offlineCoin are cached in memory
 * and mirrored to config on each change. claimOfflineCoin pays out only what accrueOfflineCoin or
 * addOfflineCoin has already added.
 */
package app.zip

import cn.weltalia.app.no.war.utils.AppConfigUtil
import com.app.config.ConfigStore

// 离线基础时间从配置中获取，默认15s = 15000ms
object OfflineReward {
    private var lastTime:Long =  AppConfigUtil.OFFLINE_LAST_TIME.getValue()

    // 离线累计时间
    private var offlineIntervalMs: Long = 1000  * 15

    private var offlineCoin:Int =  AppConfigUtil.OFFLINE_COIN.getValue()

    // 从配置里面进行获取
    fun getOfflineBaseTime(): Long {
        return ConfigStore.get("offlineBaseTime", 1000*15L)
    }


    fun getOfflineCoin(): Int {
        // A negative stored amount is reset to zero and the clock restarted, so a claim cannot
        // subtract from the balance.
        if(offlineCoin<0){
           offlineCoin=0
            lastTime = System.currentTimeMillis()
            AppConfigUtil.OFFLINE_LAST_TIME.putValue(lastTime)
            AppConfigUtil.OFFLINE_COIN.putValue(0)
        }
        return  offlineCoin
    }

    // 即开始累加离线的金币
    fun accrueOfflineCoin(){
        offlineIntervalMs = getOfflineBaseTime()
        if(lastTime > 0){
            var now = System.currentTimeMillis()

            // Whole intervals elapsed times the rate: 47 s after lastTime with a 15,000 ms base
            // and offline level 2 gives 3 × 20 = 60.
            var add = (((now - lastTime) / offlineIntervalMs).toInt())*TalentManager.getOfflineCoinRate()
            if(add > 0){
                // 追加离线金币
                addOfflineCoin(add)
            }else{
                // When no whole interval has passed, or the rate is zero, the clock restarts here
                // instead.
                lastTime = System.currentTimeMillis()
                AppConfigUtil.OFFLINE_LAST_TIME.putValue(lastTime)
            }
        }

    }
    // 领取离线金币
    fun claimOfflineCoin():Boolean{
        var coin = getOfflineCoin()
        if (coin > 0)
        {
            CoinManager.addCoin(coin.toLong())
            offlineCoin  = 0
           AppConfigUtil.OFFLINE_COIN.putValue(0)
            return true
        }else{
            return false
        }
    }


    // 默认按离线金币增长率累加，超过上限时截断到上限
    fun addOfflineCoin(offLineCoin:Int=  TalentManager.getOfflineCoinRate()): Boolean {
        var add = offlineCoin + offLineCoin
        var maxCoin = TalentManager.getOfflineCoinCap()
        // Every call restarts the clock, so any partial interval is discarded; in the 47 s example
        // the last 2 s are lost.
        lastTime = System.currentTimeMillis()
        AppConfigUtil.OFFLINE_LAST_TIME.putValue(lastTime)
        if(add<= maxCoin){
            offlineCoin = add
            AppConfigUtil.OFFLINE_COIN.putValue(offlineCoin)
            return  true
        }else{
            offlineCoin = maxCoin
            AppConfigUtil.OFFLINE_COIN.putValue(offlineCoin)
            return  false
        }

    }

    // 离线金币是否未达上限
    fun hasOfflineCoin(): Boolean {
        var maxCoin = TalentManager.getOfflineCoinCap()
        if(offlineCoin<maxCoin){
            return true
        }else{
            return false
        }

    }

}
