/*
 * Builds a sudoku request with the group-add parameter and copies its four constructor arguments
 * into one Info, which becomes the only payload entry.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class AddSudokuGroupRequest extends BaseRequest<AddSudokuGroupRequest.Info>{
    public AddSudokuGroupRequest(String title, String details,int level,int groupId){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_GROUP_ADD;
        Info info = new Info();
        info.details = details;
        info.title = title;
        info.level = level;
        info.groupId = groupId;
        // Replaces any earlier payload entry, so exactly one entry is left.
        setInfoFirst(info);
    }

    public class Info{
        public int level;
        public int groupId;
        public String title;
        public String details;
    }
}
