/*
 * Holds one puzzle's state: the puzzle grid, an animation grid and the user's entries as int
 * arrays, plus its dimensions, play time and progress flags. maxSize returns the larger dimension,
 * so a 9 by 6 grid gives 9.
 */
package cn.weltalia.app.no.war.info;

public class SudokuInfo {
    /**
     * Anim is a non-static inner class, so it needs an enclosing SudokuInfo.
     */
    public class Anim{
        public boolean isPlaying;
        public boolean alpha;
    }

    public int[][] data;
    public int[][] animData;
    public int[][] userData;
    public int sizeRow;
    public int sizeCol;
    public int playTime;
    public boolean isFirstPlay=true;
    public boolean isFirstComplete=true;
    public boolean hasRate3=false;
    public boolean isUseStrength=false;
    /**
     * 是不是完成状态
     */
    public boolean isComplete;

    public String code;


    public int maxSize(){
        return Math.max(sizeRow,sizeCol);
    }




}
