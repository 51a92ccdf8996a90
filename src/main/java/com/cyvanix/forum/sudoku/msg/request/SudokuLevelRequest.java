/*
 * Declares no constructor, so requestCode and parameter stay null until a caller assigns them.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class SudokuLevelRequest extends BaseRequest<SudokuLevelRequest.Info>{
    public class Info{
        public String type;
        public int level;
        public int groupId;
        public long time;
    }
}
