/*
 * Maps SudokuObj records to rows of tb_sudoku and back, writing through the inherited insert,
 * insertTransaction and update helpers and reading through TJDataBaseHelper.query. The grid in
 * data is stored as a Gson JSON string and parsed back as Array<IntArray>, and isBuy and isFinish
 * are stored as 1 or 0 integers. Updates and single lookups match rows by code. queryRecords is
 * the one decoding path behind most finders, while the code-only finders build sets straight from
 * the query rows. Finders return null when the underlying query returns null, which is distinct
 * from an empty result.
 */
package app.sudoku.db

import android.content.ContentValues
import app.sudoku.model.SudokuObj
import com.google.gson.Gson
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.database.dao.TbBaseDAO
import com.cyvanix.framework.utils.DateTimeUtil

object SudokuDao : TbBaseDAO() {

  const val TABLE_NAME = "tb_sudoku"

  fun insertRecord(sudoku: SudokuObj): Long {
    val cv = ContentValues()
    cv.put("code", sudoku.code)
    cv.put("data", Gson().toJson(sudoku.data))
    cv.put("level", sudoku.level)
    cv.put("price", sudoku.price)
    cv.put("isBuy", if (sudoku.isBuy) 1 else 0)
    cv.put("lockType", sudoku.lockType)
    cv.put("isFinish", if (sudoku.isFinish) 1 else 0)
    cv.put("createBy", sudoku.createBy)
    // createAt is always taken from the clock at insert time, not from sudoku.createAt.
    cv.put("createAt", DateTimeUtil.getNowTimeMilliseconds())
    cv.put("type", sudoku.type)
    cv.put("showAt", sudoku.showAt)
    cv.put("buyAt",sudoku.buyAt)
    return insert(TABLE_NAME, null, cv);

  }

  /**
   * Builds the same columns as insertRecord for each item, also stamping createAt from the clock,
   * and passes all rows to insertTransaction in a single call, so an empty input list still makes
   * that call with no rows.
   */
  fun insertAll(sudokuList: List<SudokuObj>) {
    val cvList = ArrayList<ContentValues>()
    for (sudoku in sudokuList) {
      val cv = ContentValues()
      cv.put("code", sudoku.code)
      cv.put("data", Gson().toJson(sudoku.data))
      cv.put("level", sudoku.level)
      cv.put("price", sudoku.price)
      cv.put("isBuy", if (sudoku.isBuy) 1 else 0)
      cv.put("lockType", sudoku.lockType)
      cv.put("isFinish", if (sudoku.isFinish) 1 else 0)
      cv.put("type", sudoku.type)
      cv.put("createAt", DateTimeUtil.getNowTimeMilliseconds())
      cv.put("showAt", sudoku.showAt)
      cv.put("createBy", sudoku.createBy)
      cv.put("buyAt", sudoku.buyAt)
      cvList.add(cv)
    }
    insertTransaction(TABLE_NAME, null, cvList)
  }

  /**
   * Sets isBuy to 1 and stores the given buyAt on the row or rows whose code matches, and returns
   * whatever update returns.
   */
  fun markBought(code: String, buyAt: Long): Int {
    val contentValues = ContentValues().apply {
      put("isBuy", 1)
      put("buyAt", buyAt)
    }
    return update(TABLE_NAME, contentValues, "code=?", arrayOf(code))
  }

  /**
   * Only ever sets the flag to 1; setFinished is the method that can also clear it.
   */
  fun markFinished(code: String): Int {
    return update(
        TABLE_NAME,
        ContentValues().apply { put("isFinish", 1) },
        "code=?", arrayOf(code)
    )
  }

  fun setFinished(code: String, isFinished: Boolean): Int {
    return update(
        TABLE_NAME,
        ContentValues().apply { put("isFinish", if (isFinished) 1 else 0) },
        "code=?", arrayOf(code)
    )
  }

  /**
   * Passes null for group-by and having, and takes limit as a string, for example "5". Every
   * returned row is decoded into a fresh SudokuObj by reading every column by name.
   */
  fun queryRecords(
    columns: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    orderBy: String? = null,
    limit: String? = null
  ): List<SudokuObj>? {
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
      val sudoku = SudokuObj()
      sudoku.code = item.getString("code")
      // Reverses the Gson().toJson(sudoku.data) done on insert and update, so data comes back as
      // an array of int rows.
      sudoku.data = Gson().fromJson(item.getString("data"), Array<IntArray>::class.java)
      sudoku.level = item.getInt("level")
      sudoku.isBuy = item.getInt("isBuy") == 1
      sudoku.lockType = item.getInt("lockType")
      sudoku.price = item.getInt("price")
      sudoku.isFinish = item.getInt("isFinish") == 1
      sudoku.createBy = item.getString("createBy")
      sudoku.createAt = item.getLong("createAt")
      sudoku.showAt = item.getLong("showAt")
      sudoku.buyAt=item.getLong("buyAt")
      sudoku.type = item.getString("type")
      resultList.add(sudoku)
    }
    return resultList
  }

  fun findByCode(code: String): SudokuObj? {
    val resultList = queryRecords(null, "code=?", arrayOf(code))
    // Returns the first decoded row, or null when the query result is null or has no rows.
    return if (resultList.isNullOrEmpty()) null else resultList[0]
  }

  /**
   * Reads only the code column; the HashSet keeps one entry per distinct code, and the method
   * returns null if the query returns null.
   */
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
        arrayOf(type)
    ) ?: return null

    val set = HashSet<String>()
    for (item in list) {
      set.add(item.getString("code"))
    }
    return set
  }

  fun findAll(): List<SudokuObj>? = queryRecords(null, null, null)

  /**
   * Newest first by showAt, capped at five rows.
   */
  fun findLatestByType(type: String): List<SudokuObj>? {
    return queryRecords(
        null, "type=?", arrayOf(type), "showAt DESC", "5"
    )
  }

  /**
   * level is bound as its string form, for example 3 becomes "3", and the results are sorted by
   * showAt ascending.
   */
  fun findByTypeAndLevel(
    type: String,
    level: Int
  ): List<SudokuObj>? {
    return queryRecords(
        null, "`type`=? and `level`=?", arrayOf(type, level.toString()), "showAt"
    )
  }

  /**
   * group is written into the LIKE pattern itself, so group 3 gives 'group_3_%', and only rows
   * with type 'group' are considered.
   */
  fun findGroup(group: Int): List<SudokuObj>? =
    queryRecords(null, "`type`='group' and `code` LIKE 'group_${group}_%'", arrayOf(), "showAt")

  /**
   * The 24 most recent purchases, newest buyAt first; findAllBought is the same query without the
   * cap.
   */
  fun findRecentBought(): List<SudokuObj>? =
    queryRecords(null, "isBuy=?", arrayOf("1"), "buyAt DESC", "24")

  fun findAllBought(): List<SudokuObj>? =
    queryRecords(null, "isBuy=?", arrayOf("1"), "buyAt DESC", null)

/**
 * The LinkedHashMap keeps findAll's row order; if two rows share a code, the later row replaces
 * the earlier one.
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
   * Member extension on a nullable list that returns null for both a null list and an empty one,
   * so it is only reachable inside SudokuDao's scope.
   */
  fun List<SudokuObj>?.firstOrNull(): SudokuObj? = this?.takeIf { it.isNotEmpty() }?.get(0)

  /**
   * With a null selection the update touches every row, clearing the purchase and finish state
   * while leaving data, level, type and the timestamps other than buyAt unchanged.
   */
  fun resetAll(): Int {
    val contentValues = ContentValues().apply {
      put("isBuy", 0)
      put("buyAt", 0L)
      put("isFinish", 0)
    }
    return update(TABLE_NAME, contentValues, null, null)
  }

  fun updateRecord(sudoku: SudokuObj): Int {
    val cv = ContentValues().apply {
      put("code", sudoku.code)
      put("data", Gson().toJson(sudoku.data))
      put("level", sudoku.level)
      put("price", sudoku.price)
      put("lockType", sudoku.lockType)
      put("isFinish", if (sudoku.isFinish) 1 else 0)
      put("isBuy", if (sudoku.isBuy) 1 else 0)
      put("createBy", sudoku.createBy)
      // Unlike insertRecord, this writes sudoku.createAt back, so the stored creation time is kept.
      put("createAt", sudoku.createAt)
      put("showAt", sudoku.showAt)
      put("type", sudoku.type)
      put("buyAt", sudoku.buyAt)
    }

    // The row is matched by sudoku.code, so a code change cannot be saved this way.
    return update(TABLE_NAME, cv, "code=?", arrayOf(sudoku.code))
  }

}
