package app.sudoku.db

import android.content.ContentValues
import app.sudoku.model.SudokuObj
import com.google.gson.Gson
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.database.dao.TbBaseDAO
import com.cyvanix.framework.utils.DateTimeUtil

/**
 * Stores puzzles in tb_sudoku keyed by code. Boolean flags are stored as 1/0 integers and the grid
 * is stored as Gson JSON text.
 */
object SudokuDao : TbBaseDAO() {

  const val TABLE_NAME = "tb_sudoku"

  fun insertRecord(obj: SudokuObj): Long {
    val cv = ContentValues()
    cv.put("code", obj.code)
    // The grid is written as JSON and read back in queryRecords as Array<IntArray>, so both sides
    // must use the same shape.
    cv.put("data", Gson().toJson(obj.data))
    cv.put("level", obj.level)
    cv.put("price", obj.price)
    cv.put("isBuy", if (obj.isBuy) 1 else 0)
    cv.put("lockType", obj.lockType)
    cv.put("isFinish", if (obj.isFinish) 1 else 0)
    cv.put("createBy", obj.createBy)
    // createAt is always taken from the clock at insert time, not from obj.createAt.
    cv.put("createAt", DateTimeUtil.getNowTimeMilliseconds())
    cv.put("type", obj.type)
    cv.put("showAt", obj.showAt)
    cv.put("buyAt",obj.buyAt)
    return insert(TABLE_NAME, null, cv);

  }

  fun insertAll(objList: List<SudokuObj>) {
    val cvList = ArrayList<ContentValues>()
    for (obj in objList) {
      val cv = ContentValues()
      cv.put("code", obj.code)
      cv.put("data", Gson().toJson(obj.data))
      cv.put("level", obj.level)
      cv.put("price", obj.price)
      cv.put("isBuy", if (obj.isBuy) 1 else 0)
      cv.put("lockType", obj.lockType)
      cv.put("isFinish", if (obj.isFinish) 1 else 0)
      cv.put("type", obj.type)
      cv.put("createAt", DateTimeUtil.getNowTimeMilliseconds())
      cv.put("showAt", obj.showAt)
      cv.put("createBy", obj.createBy)
      cv.put("buyAt", obj.buyAt)
      cvList.add(cv)
    }
    insertTransaction(TABLE_NAME, null, cvList)
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has this code.
   */
  fun markBought(code: String, buyAt: Long): Int {
    val contentValues = ContentValues().apply {
      put("isBuy", 1)
      put("buyAt", buyAt)
    }
    return update(TABLE_NAME, contentValues, "code=?", arrayOf(code))
  }

  fun markFinished(code: String): Int {
    return update(
        TABLE_NAME,
        ContentValues().apply { put("isFinish", 1) },
        "code=?", arrayOf(code)
    )
  }

  /**
   * Unlike markFinished, this can also clear the flag.
   */
  fun setFinished(code: String, isFinished: Boolean): Int {
    return update(
        TABLE_NAME,
        ContentValues().apply { put("isFinish", if (isFinished) 1 else 0) },
        "code=?", arrayOf(code)
    )
  }

  fun queryRecords(
    columns: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    orderBy: String? = null,
    limit: String? = null
  ): List<SudokuObj>? {
    // A null result from the helper gives null, while a query that matches no rows gives an empty
    // list.
    val list = TJDataBaseHelper.query(
        TABLE_NAME,
        columns,
        selection,
        selectionArgs,
        null,
        null,
        orderBy,
        limit
    ) ?: return null

    val resultList = ArrayList<SudokuObj>()
    for (item in list) {
      val obj = SudokuObj()
      obj.code = item.getString("code")
      obj.data = Gson().fromJson(item.getString("data"), Array<IntArray>::class.java)
      obj.level = item.getInt("level")
      // Any stored value other than 1 reads as false.
      obj.isBuy = item.getInt("isBuy") == 1
      obj.lockType = item.getInt("lockType")
      obj.price = item.getInt("price")
      obj.isFinish = item.getInt("isFinish") == 1
      obj.createBy = item.getString("createBy")
      obj.createAt = item.getLong("createAt")
      obj.showAt = item.getLong("showAt")
      obj.buyAt=item.getLong("buyAt")
      obj.type = item.getString("type")
      resultList.add(obj)
    }
    return resultList
  }

  fun findByCode(code: String): SudokuObj? {
    val resultList = queryRecords(null, "code=?", arrayOf(code))
    // Null covers both a failed query and no match. If several rows share the code, only the first
    // is returned.
    return if (resultList.isNullOrEmpty()) null else resultList[0]
  }

  fun findAllCodes(): HashSet<String>? {
    val list = TJDataBaseHelper.query(
        TABLE_NAME,
        arrayOf("code"),
        null,
        null
    ) ?: return null

    val set = HashSet<String>()
    for (item in list) {
      set.add(item.getString("code"))
    }
    return set
  }

  fun findCodesByType(type: String): HashSet<String>? {
    val list = TJDataBaseHelper.query(
        TABLE_NAME,
        arrayOf("code"),
        "type=?",
        arrayOf(type.toString())
    ) ?: return null

    val set = HashSet<String>()
    for (item in list) {
      set.add(item.getString("code"))
    }
    return set
  }

  fun findAll(): List<SudokuObj>? = queryRecords(null, null, null)

  fun findLatestByType(type: String): List<SudokuObj>? {
    // Gives the five rows with the largest showAt. The limit is passed as text.
    return queryRecords(
        null, "type=?", arrayOf(type.toString()), "showAt DESC", "5"
    )
  }

  fun findByTypeAndLevel(
    type: String,
    level: Int
  ): List<SudokuObj>? {
    return queryRecords(
        null, "`type`=? and `level`=?", arrayOf(type.toString(), level.toString()), "showAt"
    )
  }

  /**
   * The group number goes into the pattern itself, so there are no selection args.
   */
  fun findGroup(group: Int): List<SudokuObj>? =
    queryRecords(null, "`type`='group' and `code` LIKE 'group_${group}_%'", arrayOf(), "showAt")

  fun findRecentBought(): List<SudokuObj>? =
    queryRecords(null, "isBuy=?", arrayOf("1"), "buyAt DESC", "24")

  fun findAllBought(): List<SudokuObj>? =
    queryRecords(null, "isBuy=?", arrayOf("1"), "buyAt DESC", null)

/**
 * LinkedHashMap keeps the query order. If two rows share a code, the later row replaces the
 * earlier one.
 */
fun findAllMap():Map<String,SudokuObj>?{
   val map=LinkedHashMap<String,SudokuObj>()
  val list = findAll() ?: return null
    list.forEach {
      map[it.code] =it
      }

  return map
}

  fun findUpdates(): List<SudokuObj>? {
    return queryRecords(null, "type=?", arrayOf("update"), "showAt DESC")
  }

  /**
   * A null list and an empty list both give null.
   */
  fun List<SudokuObj>?.firstOrNull(): SudokuObj? = this?.takeIf { it.isNotEmpty() }?.get(0)

  fun resetAll(): Int {
    val contentValues = ContentValues().apply {
      put("isBuy", 0)
      put("buyAt", 0L)
      put("isFinish", 0)
    }
    // A null where clause updates every row, clearing purchase and finish state. The return value
    // is the row count.
    return update(TABLE_NAME, contentValues, null, null)
  }

  fun updateRecord(obj: SudokuObj): Int {
    val cv = ContentValues().apply {
      put("code", obj.code)
      put("data", Gson().toJson(obj.data))
      put("level", obj.level)
      put("price", obj.price)
      put("lockType", obj.lockType)
      put("isFinish", if (obj.isFinish) 1 else 0)
      put("isBuy", if (obj.isBuy) 1 else 0)
      put("createBy", obj.createBy)
      // Unlike insertRecord, this writes obj.createAt back, so the stored creation time is kept.
      put("createAt", obj.createAt)
      put("showAt", obj.showAt)
      put("type", obj.type)
      put("buyAt", obj.buyAt)
    }

    // The row is matched by obj.code, so a code change cannot be saved this way.
    return update(TABLE_NAME, cv, "code=?", arrayOf(obj.code))
  }

}
