/*
 * Turns a daily challenge response into index list entries on an IO thread and then refreshes the
 * activity's list on the UI thread. For each puzzle with a code it builds a SudokuObj, copies the
 * ranking lists and the user's rank into an IndexGameItemInfo, overlays saved progress from the
 * Paper config book, and wraps the result as an index entry. Puzzles not already stored under type
 * "cha" are inserted in one batch. onUIThread then swaps out the old item, more and native ad
 * entries for the new ones and may append one native ad.
 */
package com.cyvanix.forum.sudoku.activity.tv

import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import com.cyvanix.forum.sudoku.info.list.IndexGameItemInfo
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo
import com.cyvanix.forum.sudoku.msg.response.DateChallengeResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.PaperUtil
import com.cyvanix.framework.utils.RxJavaUtil
import app.sudoku.db.SudokuDao
import com.app.config.ConfigStore
import app.sudoku.model.SudokuObj

class LoadIndexGamesTask(val response: DateChallengeResponse, val activity: TvIndexActivity) : RxJavaUtil.RxTask<List<IndexGameInfo>>() {
    override fun onIOThreadBack(): List<IndexGameInfo>? {
        // Codes already stored with type "cha"; if this is null or empty, every puzzle in the
        // response is inserted.
        val chaCodes = SudokuDao.findCodesByType("cha")
        val objList: MutableList<SudokuObj> = ArrayList()
        val itemList: MutableList<IndexGameInfo> = ArrayList()
        val userConfig = PaperUtil(PaperUtil.bookGameConfigName)
        // The config book's keys are copied into a HashSet so that each puzzle's membership check
        // is constant time, and read is called only for codes that have a saved config.
        var localCodesSet = userConfig.getAllKeys().toHashSet()
        for (info in response.infoList) {
            val sudokuInfo = info.sudokuInfo
            //跳过空数据
            if (sudokuInfo.code == null) {
                continue
            }
            val obj = SudokuObj()
            obj.code = sudokuInfo.code
            obj.data = sudokuInfo.data
            obj.level = sudokuInfo.level
            obj.lockType = sudokuInfo.lockType
            obj.isFinish = false
            obj.showAt = sudokuInfo.showAt
            obj.price = sudokuInfo.price
            obj.type = sudokuInfo.type
            obj.createAt = System.currentTimeMillis()

            //数据是否可以添加进去
            if (chaCodes == null || chaCodes.isEmpty() || !chaCodes.contains(sudokuInfo.code)) {
                objList.add(obj)
            }
            val itemInfo = IndexGameItemInfo(obj)
            itemInfo.nameList.addAll(info.nameList)
            itemInfo.headList.addAll(info.headList)
            itemInfo.levelList.addAll(info.levelList)
            itemInfo.timeList.addAll(info.timeList)
            itemInfo.idList.addAll(info.idList)
            itemInfo.number = info.number
            itemInfo.meRank = info.meRank
            itemInfo.meTime = info.meTime
            if (localCodesSet.contains(sudokuInfo.code)) {
                // A null config leaves the item at its defaults, so it shows as not started.
                val dataConfig = userConfig.read(sudokuInfo.code) as SudokuConfigInfo?
                if (dataConfig != null) {
                    itemInfo.itemArray = dataConfig.itemValues()
                    itemInfo.isBegin = dataConfig.isBegin
                    itemInfo.isFinish = dataConfig.isComplete
                    // Unfinished puzzles show "- -" in place of a completion time.
                    itemInfo.completeTime = if (itemInfo.isFinish) dataConfig.timeStr else "- -"
                }
            }
            val gameInfo = IndexGameInfo().toItemInfoV2(itemInfo, TvIndexActivity.getSpanSizeOf(activity))
            itemList.add(gameInfo)
        }
        if (objList.isNotEmpty()) {
            // Inserted in one batch after the loop, and skipped when every puzzle already exists.
            SudokuDao.insertAll(objList)
        }
        return itemList
    }

    override fun onUIThread(t: List<IndexGameInfo>) {
        // Walks backwards so that removing an entry does not shift the ones still to be visited;
        // other entry types, such as headers, stay in place.
        var i = TvIndexActivity.getGameListOf(activity).size - 1
        while (i >= 0) {
            val info = TvIndexActivity.getGameListOf(activity)[i]
            if (info.type == IndexGameInfo.TYPE_ITEM_V2 || info.type == IndexGameInfo.TYPE_MORE || info.type == IndexGameInfo.TYPE_Native_Ad) {
                TvIndexActivity.getGameListOf(activity).remove(info)
            }
            i--
        }
        TvIndexActivity.getGameListOf(activity).addAll(t)
        // Defaults when a key is not configured: a 20000 coin threshold, ad style 0, and index ads
        // off unless the flag is 1.
        val noNativeAdCoin = ConfigStore.getInt("noNativeAdCoin", 20000)
        val nativeType = ConfigStore.getInt("nativeType", 0)
        val canShowIndexNativeAd = ConfigStore.getInt("canShowIndexNativeAd", 0)
        val userCoin = AppConfigUtil.USER_COIN.get<Int>()
        // Example: with 5000 coins, a threshold of 20000 and the flag at 1, one ad is appended;
        // style 0 uses toNativeAd and any other value uses toNativeAd2.
        if (userCoin < noNativeAdCoin && canShowIndexNativeAd == 1) {
            val adInfo = if (nativeType == 0) {
                IndexGameInfo().toNativeAd(TvIndexActivity.getSpanSizeOf(activity))
            } else {
                IndexGameInfo().toNativeAd2(TvIndexActivity.getSpanSizeOf(activity))
            }
            TvIndexActivity.getGameListOf(activity).add(adInfo)
        }
        // A full refresh, since entries were removed from scattered positions and others appended.
        TvIndexActivity.getGameAdapterOf(activity).notifyDataSetChanged()
    }
}
