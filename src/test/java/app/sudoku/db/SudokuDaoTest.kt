/*
 * Runs SudokuDao on the app's real database under Robolectric, with the same fixed grid in every
 * puzzle, so stored data can be compared cell by cell.
 */
package app.sudoku.db

import app.sudoku.model.SudokuObj
import com.cyvanix.framework.database.TJDataBaseHelper
import com.weltalia.app.lib.core.CoreApplication
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Progress in tb_sudoku: puzzles stored and read back by code, type and level; bought and finished marks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class SudokuDaoTest {

    @After
    fun tearDown() {
        TJDataBaseHelper.create(RuntimeEnvironment.getApplication()).close()
        // The helper keeps a static instance; without nulling it, the next test would get back the
        // helper closed on the line above.
        TJDataBaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun puzzle(code: String, type: String, level: Int, showAt: Long) = SudokuObj().also {
        it.code = code
        it.type = type
        it.level = level
        it.showAt = showAt
        // Row r, column c holds (3r + r/3 + c) mod 9 + 1. For example, row 1 starts at (3 + 0 + 0)
        // % 9 + 1 = 4.
        it.data = Array(9) { r -> IntArray(9) { c -> (r * 3 + r / 3 + c) % 9 + 1 } }
    }

    @Test
    fun puzzlesRoundTripWithTheirMarks() {
        SudokuDao.insertAll(listOf(puzzle("level_1_002", "level", 1, 2), puzzle("date_20261217", "cha", 2, 1)))
        SudokuDao.insertRecord(puzzle("level_1_001", "level", 1, 1))

        val stored = SudokuDao.findByCode("level_1_001")!!
        assertArrayEquals(puzzle("x", "level", 1, 1).data, stored.data)
        assertFalse(stored.isFinish || stored.isBuy)
        // Both level-1 puzzles come back with 001 first, even though 001 was inserted after 002.
        assertEquals(listOf("level_1_001", "level_1_002"), SudokuDao.findByTypeAndLevel("level", 1)!!.map { it.code })
        assertEquals(setOf("date_20261217"), SudokuDao.findCodesByType("cha"))
        assertNull(SudokuDao.findByCode("level_9_001"))

        // Each mark returns the number of rows changed: 1 for a known code, 0 for an unknown one.
        assertEquals(1, SudokuDao.markBought("level_1_002", 500L))
        assertEquals(1, SudokuDao.markFinished("level_1_002"))
        val played = SudokuDao.findByCode("level_1_002")!!
        assertTrue(played.isBuy && played.isFinish)
        assertEquals(500L, played.buyAt)
        assertEquals(listOf("level_1_002"), SudokuDao.findRecentBought()!!.map { it.code })
        assertEquals(0, SudokuDao.markFinished("no_such_code"))
    }
}
