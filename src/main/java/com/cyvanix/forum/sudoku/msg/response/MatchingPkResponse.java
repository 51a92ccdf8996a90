/*
 * Match response in which data holds PkPlayerInfo entries, while level, puzzle data and code, and
 * begin time sit on the response itself.
 */
package com.cyvanix.forum.sudoku.msg.response;

import com.cyvanix.forum.sudoku.info.PkPlayerInfo;

public class MatchingPkResponse extends BaseResponse<PkPlayerInfo>{
    public MatchingPkResponse(String resultCode) {
        super(resultCode);
    }

    public int level;
    public String sudokuData;
    public String sudokuCode;
    public long beginTime ;
}
