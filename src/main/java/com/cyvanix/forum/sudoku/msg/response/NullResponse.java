/*
 * Carries only a result code and message, with no typed payload.
 */
package com.cyvanix.forum.sudoku.msg.response;

/**
 * 空数据用于只提示状态等操作
 */
public class NullResponse extends BaseResponse {
    public NullResponse(String _resultCode) {
        super(_resultCode);
    }
}
