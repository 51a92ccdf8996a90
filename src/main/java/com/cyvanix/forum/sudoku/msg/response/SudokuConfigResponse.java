/*
 * Response whose data list carries SudokuInfo entries directly, with no inner Info class.
 */
package com.cyvanix.forum.sudoku.msg.response;

import com.cyvanix.forum.sudoku.info.SudokuInfo;

public class SudokuConfigResponse extends BaseResponse<SudokuInfo>{
    public SudokuConfigResponse(String _resultCode) {
        super(_resultCode);
    }
}
