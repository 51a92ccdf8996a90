/*
 * Talks to a ranking server: it registers a display name, submits scores, and fetches leaderboards
 * and the current rank for a score. Public request methods hand the work to TaskRunner and return
 * at once. The private workers build URLs under rankingUrl, call the inherited httpGet or
 * httpPostBytes, parse the JSON reply and deliver results through callbacks. Each worker first
 * needs the app id, the Base64 form of the stored uuid and the app token, and stops or reports an
 * empty result if any of these is missing. Writes carry a salt made from the AES-encrypted field
 * values, keyed by the token.
 */
package app.service

import com.app.brain.num.match.info.RankingInfo
import com.app.common.R
import com.app.common.api.AppService
import com.app.common.api.info.RankNowInfo
import app.config2.AppCore
import app.crypto.AesCodec
import org.json.JSONObject
import tools.RandomKeyUtils
import app.ui.LocalStore
import app.ui.Logger
import app.ui.Md5Util
import app.ui.TaskRunner
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object RankingService : AppService() {
    /** The host comes from the setting (system property) "sudoku.server.host" when it is set (the stand-in server). */
    val rankingUrl get() = "http://" + (System.getProperty("sudoku.server.host") ?: "api.example:8010") + "/AppService/api/ranking/v2"

    /**
     * The callback runs inside the TaskRunner task, not on the caller's thread, and receives null
     * when no rank could be obtained.
     */
    fun requestRankNow(mode: String, rankingCode: String, score: Int, desc: Boolean = false, function: (rankNow: RankNowInfo?) -> Unit) {
        TaskRunner.execute { fetchRankNow(rankingCode, score, mode, desc, function) }
    }

    /**
     * The callback receives an empty list, never null, when the request cannot be made or the
     * reply cannot be used.
     */
    fun requestRanking(mode: String, rankingCode: String, desc: Boolean = false, limit: Int = 100, function: (rankings: List<RankingInfo>) -> Unit) {
        TaskRunner.execute { fetchRanking(mode, rankingCode, desc, limit, function) }
    }

    /**
     * 注册用户名,内部实现为将用户名赋值给本地变量名为app_common_ranking_name的数据并调用请求注册接口
     * @param uuid:支持账号关联的uuid,不支持传入null
     * @param name：指定排行名称,填null为随机生成名称（本地已保存名称时沿用本地名称）
     */
    fun registerRank(uuid: String, name: String?) {
        // This must run before registration, because postRegistration builds userCode from the
        // uuid stored in the app info.
        AppCore.getAppInfo().updateUuid(uuid)
        var rankName = LocalStore.getString("app_common_ranking_name", null)
        if (rankName == null) {
            rankName = name ?: defaultRankingName()
        }
        LocalStore.putString("app_common_ranking_name", rankName)
        // The network call is asynchronous, so registerRank returns before the server has
        // answered.
        saveAndRegister(rankName)
    }

    /**
     * 提交分数
     */
    fun submitScore(rankingCode: String, score: Int) {
        TaskRunner.execute { postScore(rankingCode, score, "${rankingUrl}/submit") }
    }

    /**
     * Marks the user as registered in LocalStore only on a success reply; every other outcome
     * leaves the local flags unchanged.
     */
    private fun postRegistration(name: String, url: String): Unit {
        val appCode = AppCore.getAppId()
        val userCode = encodeUserCode(AppCore.getAppInfo().uuid)
        val token = AppCore.getAppToken()

        // The token also serves as the AES key below, so without it no salt can be built.
        if (appCode.isNullOrEmpty() || userCode.isNullOrEmpty() || token.isNullOrEmpty()) return
        // salt 为加密串的摘要,供服务端校验请求
        val ciphertext = AesCodec.encryptString(appCode + userCode + name, token) ?: return
        val salt = Md5Util.md5(ciphertext)
        val params = "appCode=${appCode}&userCode=${userCode}&userName=${name}&salt=${salt}"

        val result = httpPostBytes(url, params.toByteArray())
        if (AppCore.isDebug()) {
            Logger.log("AppService/register", "$url\n$params\n$result")
        }

        if (result.isNullOrEmpty()) return
        try {
            val resultJson = JSONObject(result)
            // A reply without a "result" field defaults to 0 and counts as a failure.
            if (resultJson.optInt("result", 0) == 1) {
                LocalStore.putBoolean("app_common_ranking_is_register", true)
                LocalStore.putString("app_common_ranking_name", name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every return path passes the collected list to function. If parsing fails partway through,
     * the entries already added are still delivered.
     */
    private fun fetchRanking(mode: String, key: String, desc: Boolean, limit: Int, function: (List<RankingInfo>) -> Unit): Unit {
        val rankings = mutableListOf<RankingInfo>()
        val appCode = AppCore.getAppId()
        val userCode = encodeUserCode(AppCore.getAppInfo().uuid)
        val token = AppCore.getAppToken()

        if (appCode.isNullOrEmpty() || userCode.isNullOrEmpty() || token.isNullOrEmpty()) return function(rankings)
        // mode becomes the last path segment of the URL, and date is the device's current local
        // day from getToday.
        val url = "${rankingUrl}/${mode}?appCode=${appCode}&rankingCode=${key}&date=${getToday()}&inChina=${AppCore.isInChina()}&desc=${desc}&limit=${limit}"

        val result = httpGet(url, emptyMap())
        if (result.isNullOrEmpty()) return function(rankings)
        if (AppCore.isDebug()) {
            Logger.log("AppService/getRanking", "$url\n$result")
        }

        try {
            val resultJson = JSONObject(result)
            val rankArray = resultJson.getJSONArray("data")
            val count = rankArray.length()
            for (i in 0 until count) {
                val rank = rankArray.getJSONObject(i)
                val name = rank.optString("name", "")
                val score = rank.optLong("score", 0)

                // Entries with an empty name or a score of zero or less are dropped, so
                // {"name":"A","score":0} never reaches the list.
                if (!name.isNullOrEmpty() && score > 0) {
                    RankingInfo().let { info ->
                        info.name = name
                        info.score = score
                        rankings.add(info)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        function(rankings)
    }

    /**
     * Only the first element of the "data" array is read. Any further entries are ignored.
     */
    private fun fetchRankNow(key: String, score: Int, mode: String, desc: Boolean, function: (rankNow: RankNowInfo?) -> Unit): Unit {
        val appCode = AppCore.getAppId()
        val userCode = encodeUserCode(AppCore.getAppInfo().uuid)
        val token = AppCore.getAppToken()

        if (appCode.isNullOrEmpty() || userCode.isNullOrEmpty() || token.isNullOrEmpty()) return function(null)
        val url = "${rankingUrl}/getRank?appCode=${appCode}&rankingCode=${key}&score=${score}&mode=${mode}&inChina=${AppCore.isInChina()}&desc=${desc}"
        if (AppCore.isDebug()) {
            Logger.log("AppService/getRankNow", "$url")
        }
        val result = httpGet(url, emptyMap())
        if (result.isNullOrEmpty()) return function(null)
        if (AppCore.isDebug()) {
            Logger.log("AppService/getRankNow", "$url\n$result")
        }

        try {
            val resultJson = JSONObject(result)
            val rankArray = resultJson.getJSONArray("data")
            if (rankArray.length() > 0) {
                val rank = rankArray.getJSONObject(0)
                // A missing "rank" or "count" field yields 0 rather than failing.
                val rankNum = rank.optInt("rank", 0)
                val count = rank.optInt("count", 0)
                val rankNow = RankNowInfo()
                rankNow.rank = rankNum
                rankNow.count = count
                function(rankNow)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when "data" is empty or when parsing threw an exception.
        function(null)
    }

    private fun postScore(key: String, score: Int, url: String): Unit {
        val appCode = AppCore.getAppId()
        val userCode = encodeUserCode(AppCore.getAppInfo().uuid)
        val token = AppCore.getAppToken()

        if (appCode.isNullOrEmpty() || userCode.isNullOrEmpty() || token.isNullOrEmpty()) return
        // The score is appended as decimal text, so key "k" with score 120 encrypts appCode +
        // userCode + "k120".
        val ciphertext = AesCodec.encryptString(appCode + userCode + key + score, token) ?: return
        val salt = Md5Util.md5(ciphertext)
        val params = "appCode=${appCode}&userCode=${userCode}&rankingCode=${key}&score=${score}&salt=${salt}"

        val result = httpPostBytes(url, params.toByteArray())
        if (AppCore.isDebug()) {
            Logger.log("AppService/submit", "$params\n$result")
        }

        if (result.isNullOrEmpty()) return
        try {
            val resultJson = JSONObject(result)
            val resultInt = resultJson.optInt("result", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Formats a random four-character key into the app's default-name string resource.
     */
    fun defaultRankingName(): String {
        val suffix = RandomKeyUtils.randomKey(4)
        return AppCore.getContext().getString(R.string.app_common_ranking_name_def, suffix)
    }

    /**
     * The name is stored before the request is sent, so it stays saved locally even if
     * registration fails.
     */
    fun saveAndRegister(name: String) {
        LocalStore.putString("app_common_ranking_name", name)
        val url = "${rankingUrl}/register"
        TaskRunner.execute { postRegistration(name, url) }
    }

    /**
     * Encodes the value as URL-safe Base64 on one line with no "=" padding. For example, "ab"
     * becomes "YWI" instead of "YWI=".
     */
    fun encodeUserCode(userCode: String): String {
        return android.util.Base64.encodeToString(userCode.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING)
    }

    /**
     * Returns the date in the device's default time zone, as a four-digit year, then a two-digit
     * month and a two-digit day.
     */
    fun getToday(): String {
        return formatDate("yyyy-MM-dd")
    }

    fun formatDate(pattern: String): String {
        val now = Date()
        // The cast assumes the locale's default DateFormat is a SimpleDateFormat, and applyPattern
        // then replaces that locale's pattern.
        val dateFormat = DateFormat.getInstance() as SimpleDateFormat
        dateFormat.applyPattern(pattern)
        return dateFormat.format(now)
    }

}
