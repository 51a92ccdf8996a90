/*
 * Response wrapper whose Info payload carries a code, a data string, three boolean flags, three
 * long timestamps and a SudokuInfo. The constructor only forwards the raw response text to
 * BaseResponse.
 */
package com.cyvanix.forum.sudoku.msg.response;

import com.cyvanix.forum.sudoku.info.SudokuInfo;

public class UserConfigResponse extends BaseResponse<UserConfigResponse.Info> {

    public UserConfigResponse(String responseData) {
        super(responseData);
    }

    public class Info {
        public String code;
        public String data;

        public boolean isRootAnswer;
        public boolean isRootReplay;
        public boolean isComplete;

        public long beginTime;
        public long completeTime;
        public long createTime;

        public SudokuInfo sudokuInfo;
    }
}
