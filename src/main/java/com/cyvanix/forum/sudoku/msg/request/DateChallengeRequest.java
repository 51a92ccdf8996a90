/*
 * Sudoku request with the date-challenge parameter, whose single Info carries the given date
 * string.
 */
package com.cyvanix.forum.sudoku.msg.request;

public final class DateChallengeRequest extends BaseRequest<DateChallengeRequest.Info> {
    public DateChallengeRequest(String date){
        super();
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_GET_DATE_CHALLENGE;
        Info info = new Info();
        info.setDate(date);
        setInfoFirst(info);
    }

    public final class Info{
        /**
         * Starts as an empty string, but setDate stores whatever is passed, including null.
         */
        private String date = "";

        public final String getDate() {
            return date;
        }

        public final void setDate(String date) {
            this.date = date;
        }
    }
}
