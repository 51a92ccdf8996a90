/*
 * Live state of one 9 by 9 game. The constructor builds an Item per cell from the starting grid:
 * nonzero digits become fixed base cells and the rest are user cells with a value and pencil
 * marks. Each recorded move goes into stepDefInfoList with the gap since the previous move, and
 * lastStepTime and beginTimeLocal decide where each gap starts. clean, cleanSign and replay reset
 * only user cells. getBaseData, getUserData and setUserData split and restore the grid along the
 * same base and user line. getTimeStr uses the accumulated localTime when it is nonzero and
 * endTime minus beginTime otherwise.
 */
package com.cyvanix.forum.sudoku.info.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.cyvanix.framework.base.BaseApplication;

import com.cyvanix.forum.sudoku.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SudokuConfigInfo {

    /**
     * Marks an empty cell. Any other digit in the starting grid becomes a fixed base cell.
     */
    private static final int DEF_VALUE = 0;

    /**
     * -1 means no cell is chosen, and getItem returns null for that pair.
     */
    public int chooseRow = -1;
    public int chooseCol = -1;
    /**
     * The constructor fills all 81 slots, so any row and col from 0 to 8 gives a non-null Item.
     */
    private Item itemArray[][] = new Item[9][9];
    public int level;
    public long beginTime = 0;
    public long endTime = 0;
    public String code;
    public long createTime = 0;
    public boolean isBegin;
    public boolean isComplete;
    public boolean isRootAnswer = false;
    public boolean isRootReplay = false;
    public List<GameStepDefInfo> stepDefInfoList = new ArrayList<>();

    /**
     * Start point for the first gap while lastStepTime is still 0.
     */
    public long beginTimeLocal = 0;
    /**
     * Wall-clock milliseconds of the last recorded move. 0 means no move has been timed yet.
     */
    public long lastStepTime = 0;
    /**
     * Milliseconds gathered by addLocalTime. 0 makes getTimeStr fall back to endTime minus
     * beginTime.
     */
    public long localTime = 0;

    /**
     * sudokuData must be at least 9 by 9, or indexing throws. For example, a 5 at [0][3] becomes a
     * base cell with num 5, and a 0 becomes an empty user cell.
     */
    public SudokuConfigInfo(int sudokuData[][], int level) {
        this.level = level;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int num = sudokuData[row][col];
                Item item = new Item();
                item.num = num;
                item.row = row;
                item.col = col;
                item.isBase = num != DEF_VALUE;
                item.isError = false;
                itemArray[row][col] = item;
            }
        }
    }

    /**
     * Records how long since the previous move. With beginTimeLocal 1000 and lastStepTime 0, a
     * move at 4000 stores 3000, and a move at 6500 then stores 2500. A null list records nothing,
     * leaves lastStepTime as it was and returns null.
     */
    private GameStepDefInfo addStepDefInfo(int row, int col, int num, int type) {
        if (stepDefInfoList != null) {
            if (lastStepTime == 0) {
                lastStepTime = beginTimeLocal;
            }
            long now = System.currentTimeMillis();
            GameStepDefInfo defInfo = new GameStepDefInfo();
            defInfo.num = num;
            defInfo.row = row;
            defInfo.col = col;
            defInfo.time = now - lastStepTime;
            defInfo.type = type;
            stepDefInfoList.add(defInfo);
            // Must follow the gap calculation so that the next gap is measured from this move.
            lastStepTime = now;
            return defInfo;
        }
        return null;
    }

    /**
     * Uses cell 0,0 and digit 0 because clearing the whole board names no cell.
     */
    public GameStepDefInfo addStepDefInfoClean() {
        return addStepDefInfo(0, 0, 0, GameStepDefInfo.TYPE_CLEAN_ALL);
    }

    public GameStepDefInfo addStepDefInfoSineClean(int row, int col) {
        return addStepDefInfo(row, col, 0, GameStepDefInfo.TYPE_CLEAN_SINE);
    }

    /**
     * The public helpers take num before row and col, while addStepDefInfo takes row and col
     * first.
     */
    public GameStepDefInfo addStepDefInfoTint(int num, int row, int col) {
        return addStepDefInfo(row, col, num, GameStepDefInfo.TYPE_TINT);
    }

    public GameStepDefInfo addStepDefInfoSine(int num, int row, int col) {
        return addStepDefInfo(row, col, num, GameStepDefInfo.TYPE_SINE);
    }

    /**
     * A non-static inner class, so every Item is created through, and keeps a reference to, its
     * SudokuConfigInfo.
     */
    public class Item {
        public int num;
        public int row;
        public int col;
        public boolean isBase;
        public boolean isError;
        public boolean isTip = false;
        /**
         * Slot i holds digit i+1 when marked and 0 otherwise. signUser uses the same layout.
         */
        public int signBase[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        public int signUser[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};

        /**
         * 更新底部按钮信息
         *
         * @param num 如果是清除则传0
         * @return 0就是清除，1就是增加，2就是移除
         */
        public int updateSignBase(int num) {
            if (num == 0) {
                signBase = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
                return 0;
            }
            // Toggles the mark for num. For example, 4 on an empty slot sets signBase[3] to 4 and
            // returns 1, and a second 4 clears it and returns 2. Values outside 0 to 9 change
            // nothing and return -1.
            if (num <= 9 && num > 0) {
                int old = signBase[num - 1];
                if (old == 0) {
                    signBase[num - 1] = num;
                    return 1;
                } else {
                    signBase[num - 1] = 0;
                    return 2;
                }
            }
            return -1;
        }

        /**
         * Does the same as updateSignBase but on signUser, with the same 0, 1, 2 and -1 results.
         */
        public int updateSignUser(int num) {
            if (num == 0) {
                signUser = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
                return 0;
            }
            if (num <= 9 && num > 0) {
                int old = signUser[num - 1];
                if (old == 0) {
                    signUser[num - 1] = num;
                    return 1;
                } else {
                    signUser[num - 1] = 0;
                    return 2;
                }
            }
            return -1;
        }

        /**
         * Only clears, never sets. It returns true for any digit from 1 to 9, even if that slot
         * was already clear.
         */
        public boolean removeSignUser(int num) {
            if (num > 0 && num <= 9) {
                signUser[num - 1] = 0;
                return true;
            }
            return false;
        }

        /**
         * Slots are scanned in order, so this returns the lowest marked digit, or -1 when no mark
         * is set in either array.
         */
        public int getSignFirstNum() {
            int signList[] = getSign();
            for (int s : signList) {
                if (s != 0) {
                    return s;
                }
            }
            return -1;
        }

        public boolean isSignNull() {
            int signList[] = getSign();
            for (int s : signList) {
                if (s != 0) {
                    return false;
                }
            }
            return true;
        }


        /**
         * Puts in new zero arrays instead of zeroing in place, so an array taken earlier keeps its
         * old marks.
         */
        public void cleanSign() {
            signUser = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
            signBase = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        }

        /**
         * A slot counts as marked if either array marks it. signBase wins when both are nonzero.
         */
        public int[] getSign() {
            int[] list = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
            for (int i = 0; i < 9; i++) {
                int sBase = signBase[i];
                int sUser = signUser[i];
                if (sBase != 0) {
                    list[i] = sBase;
                } else if (sUser != 0) {
                    list[i] = sUser;
                }
            }
            return list;
        }

        public int getSignSize() {
            int size = 0;
            int signList[] = getSign();
            for (int s : signList) {
                if (s != 0) {
                    size++;
                }
            }
            return size;
        }

    }

    /**
     * Returns the live grid, not a copy. Writes through it change this game.
     */
    public Item[][] itemValues() {
        return itemArray;
    }

    /**
     * Gives 0 for a cell outside the board, the same as an empty cell.
     */
    public int getNum(int row, int col) {
        Item item = getItem(row, col);
        if (item != null) {
            return item.num;
        }
        return 0;
    }

    @Nullable
    public Item getItem(int row, int col) {
        if (row < 0 || col < 0 || row >= 9 || col >= 9) {
            return null;
        }
        return itemArray[row][col];
    }

    /**
     * Returns the candidate digits for a cell: it starts from 1 to 9 and zeroes each digit seen in
     * the cell's row, column and 3 by 3 box. Values in array must be 0 to 9, or indexing throws.
     */
    private int[] getSign(int row, int col, int[][] array) {
        int[] isSign = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        int rchild = row / 3;
        int cchild = col / 3;
        for (int i = 0; i < 9; i++) {
            int v1 = array[row][i];
            int v2 = array[i][col];
            // i walks the box cells: i/3 is the row offset and i%3 the column offset. For row 4
            // and col 7 the box starts at (3,6), and i=5 reads cell (4,8).
            int v3 = array[(rchild * 3 + i / 3)][(cchild * 3 + i % 3)];
            if (v1 != 0) {
                isSign[v1 - 1] = 0;
            }
            if (v2 != 0) {
                isSign[v2 - 1] = 0;
            }
            if (v3 != 0) {
                isSign[v3 - 1] = 0;
            }
        }
        return isSign;
    }

    /**
     * Reads the installed package's versionCode through the application context and falls back to
     * 0 if the package lookup fails.
     */
    private static int getVersionCode() {
        Context context = BaseApplication.getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 90061000 gives 25 hours, 1
     * minute and 1 second, which takes the day branch with 1 day and 1 hour. A zero or negative
     * time gives the placeholder.
     */
    private String toTimeStr(long time) {
        if (time <= 0) {
            return "- -";
        }
        long totalSeconds = time / 1000;
        int second = (int) (totalSeconds % 60);
        long totalMinutes = totalSeconds / 60;
        int minute = (int) (totalMinutes % 60);
        int hour = (int) (totalMinutes / 60);
        // Strictly greater, so exactly 24 hours still prints as 24:00:00.
        if (hour > 24) {
            int day = hour / 24;
            int dayHour = hour % 24;
            // More than 30 days switches to a month and day form with 30-day months, so 45 days
            // gives 1 and 15.
            if (day > 30) {
                return String.format(Locale.getDefault(), "%d\u4e2a\u6708%02d\u5929", day / 30, day % 30);
            }
            return String.format(Locale.getDefault(), "%02d\u5929%02d\u5c0f\u65f6", day, dayHour);
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    public void init() {
        // A list that is null, for example after it was set to null, is replaced so that
        // addStepDefInfo records again.
        if (this.stepDefInfoList == null) {
            this.stepDefInfoList = new ArrayList<>();
        }
        if (stepDefInfoList.size() > 0) {
            // Stored move times are gaps and not timestamps, so the next gap is measured from now.
            this.lastStepTime = System.currentTimeMillis();
        } else {
            // With 0, the next gap is measured from beginTimeLocal.
            lastStepTime = 0;
        }
    }

    /**
     * Does nothing before the game has begun. Base cells keep their digits, while user cells lose
     * their value, error flag and both mark arrays.
     */
    public void clean() {
        if (!isBegin) {
            return;
        }
        for (Item[] itemArray1 : itemArray) {
            for (Item item : itemArray1) {
                if (!item.isBase) {
                    item.isError = false;
                    item.cleanSign();
                    item.num = 0;
                }
            }
        }
    }

    /**
     * Clears marks only, and only after the game has begun. Base cells keep their marks.
     */
    public void cleanSign() {
        if (!isBegin) {
            return;
        }
        for (Item[] itemArray1 : itemArray) {
            for (Item item : itemArray1) {
                if (!item.isBase) {
                    item.cleanSign();
                }
            }
        }
    }

    /**
     * Together with getUserData this splits the board: each cell's digit lands in exactly one of
     * the two arrays, with 0 in the other.
     */
    public int[][] getBaseData() {
        int[][] array = new int[9][9];
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Item item = this.itemArray[row][col];
                if (!item.isBase) {
                    array[row][col] = 0;
                } else {
                    array[row][col] = item.num;
                }
            }
        }
        return array;
    }

    public int[][] getUserData() {
        int[][] array = new int[9][9];
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Item item = this.itemArray[row][col];
                if (item.isBase) {
                    array[row][col] = 0;
                } else {
                    array[row][col] = item.num;
                }
            }
        }
        return array;
    }

    /**
     * A null argument is ignored. userData must be at least 9 by 9, and its values at base
     * positions are skipped, so the starting digits cannot be overwritten.
     */
    public void setUserData(@Nullable int[][] userData) {
        if (userData == null) {
            return;
        }
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int value = userData[row][col];
                Item item = this.itemArray[row][col];
                if (item.isBase) {
                } else {
                    item.num = value;
                }
            }
        }
    }

    /**
     * Runs only on a completed game. It empties the user cells and resets the end time, local time
     * and move timing so that a new run starts from beginTime, and it sets isRootReplay.
     */
    public void replay(long beginTime) {
        if (!isComplete) {
            return;
        }
        isComplete = false;
        for (Item[] itemArray1 : itemArray) {
            for (Item item : itemArray1) {
                if (!item.isBase) {
                    item.isError = false;
                    item.cleanSign();
                    item.num = 0;
                }
            }
        }
        this.beginTime = beginTime;
        this.endTime = 0;
        this.localTime = 0;
        this.lastStepTime = 0;
        isRootReplay = true;
        // The old moves are dropped, and with lastStepTime at 0 the first new gap is measured from
        // beginTimeLocal.
        stepDefInfoList.clear();
    }

    /**
     * Adds localTime only while the recorded span endTime minus beginTime exceeds the accumulated
     * total by less than 3000. For example, with span 10000 and 8000 gathered it adds, but with
     * 5000 gathered it does not. A null argument throws on unboxing.
     */
    public void addLocalTime(Long localTime) {
        long diff = this.endTime - this.beginTime;
        if (diff - this.localTime < 3000) {
            this.localTime += localTime;
        }
    }

    /**
     * Prefers the accumulated localTime, and uses the span between beginTime and endTime only
     * while localTime is still 0.
     */
    public String getTimeStr() {
        if (localTime == 0) {
            return TimeFormatter.formatDuration(endTime - beginTime);
        } else {
            return TimeFormatter.formatDuration(localTime);
        }
    }

}
