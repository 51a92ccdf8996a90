/*
 * Puzzle record whose getTitle builds a display title from type and code. Daily-update and
 * user-share puzzles get fixed Chinese labels. Level puzzles get the level's title plus a
 * two-digit number. Challenge puzzles get a trimmed version of their code.
 */
package app.sudoku.model;

import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum;
import com.cyvanix.framework.utils.Tools;

import java.util.Locale;

public class SudokuObj {          //题目
    public static final String TYPE_UPDATE = "update";   //每日刷新
    public static final String TYPE_LEVEL = "level";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_CHALLENGE = "cha";
    public static final String TYPE_GROUP = "group";
    public static final String TYPE_PK = "pk";
    public int[][] data;
    public String code;
    public int level;
    public boolean isBuy;
    public String createBy;
    public long createAt;
    public long showAt;
    public long buyAt;
    public int lockType;
    public int price;
    public boolean isFinish;
    public String type;
    public int userId;

    public String getTitle() {
        if (type == null) return "";
        if (type.equals(TYPE_UPDATE)) {
            return "每日更新";
        } else if (type.equals(TYPE_LEVEL)) {
            //关卡标题
            int index = Integer.valueOf(code.substring(code.length() - 3));
            String title = Tools.getResString(IndexGameLevelEnum.getTitleId(level));
            return String.format(Locale.getDefault(), "%s%02d", title, index);
        } else if (type.equals(TYPE_SHARE)) {
            return "用户出题";
        } else if (type.equals(TYPE_CHALLENGE)) {
            // This removes "cha-" and then every hyphen followed by digits, so "cha-spring-12"
            // becomes "spring".
            return code.replace("cha-", "").replaceAll("-\\d+", "");
        }
        // Group, pk and any other type fall through to an empty title.
        return "";
    }
}
