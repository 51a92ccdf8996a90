/*
 * The four-argument constructor sends a group id with three scores under the rate-group parameter.
 * The one-argument form uses the get-rate-group parameter instead. Both fill the same Info shape.
 */
package com.cyvanix.forum.sudoku.msg.request;

public class RateSudokuGroupRequest extends BaseRequest<RateSudokuGroupRequest.Info> {
    public RateSudokuGroupRequest(int groupId,float rate,float funnyRate,float levelRate){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_GROUP_RATE;
        Info info = new Info();
        info.groupId = groupId;
        info.rate = rate;
        info.funnyRate = funnyRate;
        info.levelRate = levelRate;
        setInfoFirst(info);
    }

    /**
     * Leaves the three scores at 0.0, so the payload differs from GetSudokuGroupRateRequest's for
     * the same id only by those extra zero fields.
     */
    public RateSudokuGroupRequest(int groupId){
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_GROUP_RATE_GET;
        Info info = new Info();
        info.groupId = groupId;
        setInfoFirst(info);
    }

    public class Info{
        public float rate;
        public float funnyRate;
        public float levelRate;
        public int groupId;
    }
}
