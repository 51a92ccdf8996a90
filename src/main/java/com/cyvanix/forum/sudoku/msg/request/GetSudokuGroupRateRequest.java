/*
 * Sudoku request with the get-rate-group parameter, sending one Info that holds only the group id.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class GetSudokuGroupRateRequest extends BaseRequest<GetSudokuGroupRateRequest.Info>{
    public GetSudokuGroupRateRequest(int groupId){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_GROUP_RATE_GET;
        Info info = new Info();
        info.groupId = groupId;
        setInfoFirst(info);
    }

    public class Info{
        public int groupId;
    }
}
