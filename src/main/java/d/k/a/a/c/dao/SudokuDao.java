/*
 * Reads and writes the tb_sudoku table. Each Sudoku is stored through ContentValues, with its grid
 * turned into a JSON string by Gson and its booleans stored as 0 or 1. queryBoards rebuilds Sudoku
 * objects from DataSet rows. Updates and single-row reads find rows by the code column. Most list
 * queries go through queryBoardsWithDefaults, whose bit mask can clear the orderBy and limit
 * arguments. One shared INSTANCE is exposed.
 */
package d.k.a.a.c.dao;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.cyvanix.framework.database.DataSet;
import com.cyvanix.framework.database.TJDataBaseHelper;
import com.cyvanix.framework.database.dao.TbBaseDAO;
import com.cyvanix.framework.utils.DateTimeUtil;

import d.k.a.a.c.model.Sudoku;

import f.p.c.h_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数独 数据表操作
 */
public final class SudokuDao extends TbBaseDAO {
    public static final SudokuDao INSTANCE = new SudokuDao();

    /**
     * Bit 8 of the mask clears orderBy and bit 16 clears limit before the call is passed to
     * queryBoards, and the last parameter is ignored. Callers pass 24 to clear both, or 16 to
     * clear only limit, which is how getByTypeAndLevel keeps its "showAt" order.
     */
    public static List queryBoardsWithDefaults(SudokuDao sudokuDao, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit, int mask, Object unused) {
        if ((mask & 8) != 0) {
            orderBy = null;
        }
        if ((mask & 16) != 0) {
            limit = null;
        }
        return sudokuDao.queryBoards(columns, selection, selectionArgs, orderBy, limit);
    }

    
    /**
     * createAt is set to the current time instead of the object's own createAt. The method returns
     * whatever TbBaseDAO.insert returns.
     */
    public final long insertBoard(Sudoku sudoku) {
        h_2.e(sudoku, "obj");
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", sudoku.code);
        contentValues.put("data", new Gson().toJson(sudoku.data));
        contentValues.put("level", Integer.valueOf(sudoku.level));
        contentValues.put("price", Integer.valueOf(sudoku.price));
        contentValues.put("isBuy", Integer.valueOf(sudoku.isBuy ? 1 : 0));
        contentValues.put("lockType", Integer.valueOf(sudoku.lockType));
        contentValues.put("isFinish", Integer.valueOf(sudoku.isFinish ? 1 : 0));
        contentValues.put("createBy", sudoku.createBy);
        contentValues.put("createAt", Long.valueOf(DateTimeUtil.getNowTimeMilliseconds()));
        contentValues.put("type", sudoku.type);
        contentValues.put("showAt", Long.valueOf(sudoku.showAt));
        contentValues.put("buyAt", Long.valueOf(sudoku.buyAt));
        return TbBaseDAO.insert("tb_sudoku", null, contentValues);
    }

    
    /**
     * Builds one ContentValues per board and writes them all in one insertTransaction call. Unlike
     * insertBoard, it sets neither createBy nor buyAt, so those columns take whatever the table
     * gives to columns left out of an insert.
     */
    public final void insertBoards(List<Sudoku> list) {
        h_2.e(list, "objList");
        List<ContentValues> arrayList = new ArrayList<>();
        for (Sudoku sudoku : list) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("code", sudoku.code);
            contentValues.put("data", new Gson().toJson(sudoku.data));
            contentValues.put("level", Integer.valueOf(sudoku.level));
            contentValues.put("price", Integer.valueOf(sudoku.price));
            contentValues.put("isBuy", Integer.valueOf(sudoku.isBuy ? 1 : 0));
            contentValues.put("lockType", Integer.valueOf(sudoku.lockType));
            contentValues.put("isFinish", Integer.valueOf(sudoku.isFinish ? 1 : 0));
            contentValues.put("type", sudoku.type);
            contentValues.put("createAt", Long.valueOf(DateTimeUtil.getNowTimeMilliseconds()));
            contentValues.put("showAt", Long.valueOf(sudoku.showAt));

            arrayList.add(contentValues);
        }
        TbBaseDAO.insertTransaction("tb_sudoku", null, arrayList);
    }

    
    /**
     * Sets isBuy to 1 and stores buyAt on every row whose code matches, then returns
     * TbBaseDAO.update's result.
     */
    public final int markBought(String code, long buyAt) {
        h_2.e(code, "code");
        ContentValues contentValues = new ContentValues();
        contentValues.put("isBuy", Integer.valueOf(1));
        contentValues.put("buyAt", Long.valueOf(buyAt));
        return TbBaseDAO.update("tb_sudoku", contentValues, "code=?", new String[]{code});
    }

    
    /**
     * This only ever sets isFinish to 1; setFinished below can also clear it.
     */
    public final int markFinished(String code) {
        h_2.e(code, "code");
        ContentValues contentValues = new ContentValues();
        contentValues.put("isFinish", Integer.valueOf(1));
        return TbBaseDAO.update("tb_sudoku", contentValues, "code=?", new String[]{code});
    }

    
    /**
     * Writes 1 or 0 for the flag on every row whose code matches.
     */
    public final int setFinished(String code, boolean finished) {
        h_2.e(code, "code");
        ContentValues contentValues = new ContentValues();
        contentValues.put("isFinish", Integer.valueOf(finished ? 1 : 0));
        return TbBaseDAO.update("tb_sudoku", contentValues, "code=?", new String[]{code});
    }

    
    /**
     * Returns null, not an empty list, when the helper query returns null. Otherwise it returns
     * one Sudoku per row, in the order the rows came back.
     */
    public final List<Sudoku> queryBoards(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        List<DataSet> query = TJDataBaseHelper.query("tb_sudoku", columns, selection, selectionArgs, null, null, orderBy, limit);
        if (query != null) {
            List<Sudoku> arrayList = new ArrayList();
            for (DataSet dataSet : query) {
                Sudoku sudoku = new Sudoku();
                sudoku.code = dataSet.getString("code");
                Gson gson = new Gson();
                String string = dataSet.getString("data");
                // The 9x9 array is only used to give Gson the class int[][]. Gson builds a new
                // array from the JSON, so the grid that comes back has the stored JSON's own
                // dimensions.
                int i = 9;
                int[][] grid = new int[i][];
                for (int row = 0; row < i; row++) {
                    grid[row] = new int[i];
                }
                sudoku.data = gson.fromJson(string, grid.getClass());
                sudoku.level = dataSet.getInt("level");
                // Only a stored 1 reads as true; any other integer reads as false.
                sudoku.isBuy = dataSet.getInt("isBuy") == 1;
                sudoku.lockType = dataSet.getInt("lockType");
                sudoku.price = dataSet.getInt("price");
                sudoku.isFinish = dataSet.getInt("isFinish") == 1;
                sudoku.createBy = dataSet.getString("createBy");
                sudoku.createAt = dataSet.getLong("createAt");
                sudoku.showAt = dataSet.getLong("showAt");
                sudoku.buyAt = dataSet.getLong("buyAt");
                sudoku.type = dataSet.getString("type");
                arrayList.add(sudoku);
            }
            return arrayList;
        }
        return null;
    }

    
    /**
     * Queries with mask 24 and returns the first match. It returns null when nothing matches or
     * when the query itself returns null.
     */
    public final Sudoku findByCode(String code) {
        h_2.e(code, "code");
        return firstOrNull(queryBoardsWithDefaults(this, null, "code=?", new String[]{code}, null, null, 24, null));
    }

    
    /**
     * Collects every code in the table into a set, which collapses duplicates. Returns null if the
     * helper returns null.
     */
    public final HashSet<String> getAllCodes() {
        List<DataSet> query = TJDataBaseHelper.query("tb_sudoku", new String[]{"code"}, null, null);
        if (query != null) {
            HashSet<String> hashSet = new HashSet<>();
            for (DataSet dataSet : query) {
                hashSet.add(dataSet.getString("code"));
            }
            return hashSet;
        }
        return null;
    }

    
    /**
     * Same as getAllCodes, but only for rows whose type column equals the argument.
     */
    public final HashSet<String> getCodesByType(String type) {
        h_2.e(type, "type");
        List<DataSet> query = TJDataBaseHelper.query("tb_sudoku", new String[]{"code"}, "type=?", new String[]{type});
        if (query != null) {
            HashSet<String> hashSet = new HashSet<>();
            for (DataSet dataSet : query) {
                hashSet.add(dataSet.getString("code"));
            }
            return hashSet;
        }
        return null;
    }

    
    public final List<Sudoku> getAll() {
        return queryBoardsWithDefaults(this, null, null, null, null, null, 24, null);
    }

    
    public final List<Sudoku> getByTypeAndLevel(String type, int level) {
        h_2.e(type, "type");
        // level is bound as a string. Rows come back in ascending showAt order, because SQLite's
        // ORDER BY is ascending by default.
        return queryBoardsWithDefaults(this, null, "`type`=? and `level`=?", new String[]{type, String.valueOf(level)}, "showAt", null, 16, null);
    }

    
    /**
     * For group 3 the pattern is group\_3\_%, which matches "group_3_1" but not "group_31_1". The
     * group number is joined into the SQL text instead of being bound, so selectionArgs is empty.
     */
    public final List<Sudoku> getGroupBoards(int group) {
        // '_' is a LIKE wildcard, so it is escaped to match the literal separator
        return queryBoardsWithDefaults(this, null, "`type`='group' and `code` LIKE 'group\\_" + group + "\\_%' ESCAPE '\\'", new String[0], "showAt", null, 16, null);
    }

    
    /**
     * Returns the newest purchases first, capped at 24 rows. It calls queryBoards directly with a
     * literal limit instead of going through the defaults wrapper.
     */
    public final List<Sudoku> getRecentBought() {
        return queryBoards(null, "isBuy=?", new String[]{"1"}, "buyAt DESC", "24");
    }

    
    /**
     * Uses the same filter and the newest-first buyAt order as getRecentBought, but with no row
     * limit.
     */
    public final List<Sudoku> getBought() {
        return queryBoardsWithDefaults(this, null, "isBuy=?", new String[]{"1"}, "buyAt DESC", null, 16, null);
    }

    
    /**
     * LinkedHashMap keeps getAll's row order. If a code repeats, the later row's object replaces
     * the earlier one but keeps the earlier key's position. Returns null when getAll returns null.
     */
    public final Map<String, Sudoku> getAllMap() {
        Map<String, Sudoku> linkedHashMap = new LinkedHashMap();
        List<Sudoku> all = getAll();
        if (all != null) {
            for (Sudoku sudoku : all) {
                String code = sudoku.code;
                h_2.d(code, "obj.code");
                linkedHashMap.put(code, sudoku);
            }
            return linkedHashMap;
        }
        return null;
    }

    
    /**
     * Returns only rows of type "update", with the newest showAt first.
     */
    public final List<Sudoku> getUpdateBoards() {
        return queryBoardsWithDefaults(this, null, "type=?", new String[]{"update"}, "showAt DESC", null, 16, null);
    }

    
    /**
     * Null input and an empty list both give null.
     */
    public final Sudoku firstOrNull(List<Sudoku> list) {
        if (!(list == null || list.isEmpty())) {
            return list.get(0);
        }
        return null;
    }

    
    /**
     * There is no where clause, so every row has its purchase and finish state cleared at once.
     */
    public final int resetPurchases() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isBuy", Integer.valueOf(0));
        contentValues.put("buyAt", Long.valueOf(0L));
        contentValues.put("isFinish", Integer.valueOf(0));
        return TbBaseDAO.update("tb_sudoku", contentValues, null, null);
    }

    
    /**
     * Rewrites every mapped column, including the object's own createAt, on rows that match the
     * object's code. The code column is written with the same value it is matched on.
     */
    public final int update(Sudoku sudoku) {
        h_2.e(sudoku, "obj");
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", sudoku.code);
        contentValues.put("data", new Gson().toJson(sudoku.data));
        contentValues.put("level", Integer.valueOf(sudoku.level));
        contentValues.put("price", Integer.valueOf(sudoku.price));
        contentValues.put("lockType", Integer.valueOf(sudoku.lockType));
        contentValues.put("isFinish", Integer.valueOf(sudoku.isFinish ? 1 : 0));
        contentValues.put("isBuy", Integer.valueOf(sudoku.isBuy ? 1 : 0));
        contentValues.put("createBy", sudoku.createBy);
        contentValues.put("createAt", Long.valueOf(sudoku.createAt));
        contentValues.put("showAt", Long.valueOf(sudoku.showAt));
        contentValues.put("type", sudoku.type);
        contentValues.put("buyAt", Long.valueOf(sudoku.buyAt));
        return TbBaseDAO.update("tb_sudoku", contentValues, "code=?", new String[]{sudoku.code});
    }
}
