/*
 * Response for a game's history; each Info holds a board, a list of step definitions, a start time
 * and a level, all private with getters and setters.
 */
package com.cyvanix.forum.sudoku.msg.response;

import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo;

import java.util.ArrayList;
import java.util.List;

public final class SudokuHistoryResponse extends BaseResponse<SudokuHistoryResponse.Info> {
    public SudokuHistoryResponse(String resultCode){
        super(resultCode);
    }

    public final class Info {

        /**
         * Starts as a 9 by 9 grid of zeros; setSudokuData can replace it with an array of any
         * size.
         */
        private int[][] sudokuData = new int[9][9];

        private List<GameStepDefInfo> stepDefList = new ArrayList<>();

        private long beginAt;

        private int level;

        public final long getBeginAt() {
            return this.beginAt;
        }

        public final int getLevel() {
            return this.level;
        }

        /**
         * This getter and getSudokuData return the stored list or array itself, so changes made
         * through them alter this Info.
         */
        public final List<GameStepDefInfo> getStepDefList() {
            return this.stepDefList;
        }

        public final int[][] getSudokuData() {
            return this.sudokuData;
        }

        public final void setBeginAt(long beginAt) {
            this.beginAt = beginAt;
        }

        public final void setLevel(int level) {
            this.level = level;
        }

        public final void setStepDefList(List<GameStepDefInfo> stepDefList) {
            this.stepDefList = stepDefList;
        }

        public final void setSudokuData(int[][] sudokuData) {
            this.sudokuData = sudokuData;
        }
    }



}
