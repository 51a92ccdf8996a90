/*
 * Sudoku request with the date-challenge month-state parameter. The constructor adds no Info.
 * Because Info is an inner class, a caller creates one through an instance, as request.new Info(),
 * then sets month and year (both 0 by default) and passes it to setInfoFirst.
 */
package com.cyvanix.forum.sudoku.msg.request;

public final class DateChallengeMonthStateRequest extends BaseRequest<DateChallengeMonthStateRequest.Info> {

    public DateChallengeMonthStateRequest(){
        super();
        requestCode = BaseRequest.CODE_SUDOKU;
        parameter = BaseRequest.PARAMETER_SUDOKU_GET_DATE_CHALLENGE_MONTH_STATE;
    }

    public final class Info{
        private int month;
        private int year;

        public final int getMonth() {
            return month;
        }

        public final int getYear() {
            return year;
        }

        public final void setMonth(int month) {
            this.month = month;
        }

        public final void setYear(int year) {
            this.year = year;
        }
    }
}
