/*
 * Keeps the coin balance in memory, loaded once from AppConfigUtil when the object is first used,
 * and every change goes through setCoin so memory and the stored value stay in step. The maximum
 * is read and written straight from config with no cache, and formatCoin turns counts into short
 * display text.
 */
package app.zip

import cn.weltalia.app.no.war.utils.AppConfigUtil

// 金币管理类
object CoinManager {
    // 当前金币数量（内存缓存）
    private var coin: Long = AppConfigUtil.COIN_NOW_MASTER.getValue()

    // 获取金币数量
    fun getCoin(): Long {
        return coin
    }

    fun getMaxCoin(): Long {
        return AppConfigUtil.COIN_MAX_MASTER.getValue()
    }

    fun   getCoinText(): String {
        return formatCoin(coin)
    }
    fun   getCoinHint(): String {
        // Integer division drops the remainder, so 1234 coins gives "500*2".
        return "500*" + formatCoin(coin/500)
    }
    fun formatCoin(coinNum: Int): String = formatCoin(coinNum.toLong())

    fun   formatCoin(coinNum: Long): String {
        if (coinNum >= 10_000) {
            // Integer division truncates: 12,345 becomes "12k", while 9,999 is shown in full as
            // "9999".
            return "${coinNum / 1000}k"
        } else {
            return "$coinNum"
        }
    }

    // 消耗金币
    fun spendCoin(amount: Long):Boolean{
        if(coin>= amount){
            setCoin(coin - amount)
            return true
        }else{
            return false
        }
    }

    fun addCoin(amount: Long){
        setCoin(coin + amount)
    }
    // 设置金币数量（同步到内存和配置）
    fun setCoin(newCoin: Long) {
        coin = newCoin
        AppConfigUtil.COIN_NOW_MASTER.setValue(newCoin)
    }
    // 设置金币上限
    fun setMaxCoin(newCoin: Long) {
        AppConfigUtil.COIN_MAX_MASTER.setValue(newCoin)
    }


}
