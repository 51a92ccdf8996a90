/*
 * Response whose Info summarizes battle statistics: glory, win rate, an advTime value and a count,
 * all reached only through getters and setters.
 */
package com.cyvanix.forum.sudoku.msg.response;

public final class PkAnalysisResponse extends BaseResponse<PkAnalysisResponse.Info> {
    public PkAnalysisResponse(String resultCode){
        super(resultCode);
    }

    public final class Info {

        private int glory;

        /**
         * Win rate starts at 1.0, so an Info whose setters are never called reports 1.0 here while
         * glory, advTime and count report 0.
         */
        private float winRate = 1.0F;

        private long advTime;

        private int count;

        public final long getAdvTime() {
            return this.advTime;
        }

        public final int getCount() {
            return this.count;
        }

        public final int getGlory() {
            return this.glory;
        }

        public final float getWinRate() {
            return this.winRate;
        }

        public final void setAdvTime(long advTime) {
            this.advTime = advTime;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setGlory(int glory) {
            this.glory = glory;
        }

        public final void setWinRate(float winRate) {
            this.winRate = winRate;
        }
    }
}
