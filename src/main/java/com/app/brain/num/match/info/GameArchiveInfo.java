/*
 * Holds the saved state of one number-match game: level, remaining add-number count, score and
 * target, the cell list, completion and failure flags, hint sequence and timestamps.
 * CalendarPluginLayout reads an instance from a Paper book by date key and uses only isComplete to
 * choose its button label. It is a plain mutable holder with no checks, so any rule about valid
 * values is kept by the code that fills it.
 */
package com.app.brain.num.match.info;

import java.util.ArrayList;
import java.util.List;

public final class GameArchiveInfo {
    /**
     * Starts as an empty string rather than null, so reading the name before it is set gives an
     * empty string.
     */
    private String name = "";
    /**
     * 游戏等级
     */
    private int level = 1;

    /**
     * 剩余新增数字次数
     */
    private int addNumber = 4;

    /**
     * 游戏分数
     */
    private int score;

    /**
     * 目标分数
     */
    private int targetScore;

    /**
     * 方块信息
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();

    /**
     * 游戏是否完成
     */
    private boolean isComplete;

    /**
     * 游戏是否失败
     */
    private boolean isFail;

    /**
     * 游戏完成时间
     */
    private long completeTime;

    /**
     * 提示数列
     */
    private int[] tipArray;

    /**
     * 游戏创建时间
     */
    private long createTime;

    /**
     * 游戏更新时间
     */
    private long updateTime;
    /**
     * Left null until set; unlike name, it has no empty-string default.
     */
    private String scoreTipDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public void setTargetScore(int targetScore) {
        this.targetScore = targetScore;
    }

    /**
     * Returns the stored list itself, not a copy, so additions through the result change this
     * archive; it starts as an empty list and is null only if setGameInfoList is given null.
     */
    public List<GameInfo> getGameInfoList() {
        return gameInfoList;
    }

    public void setGameInfoList(List<GameInfo> gameInfoList) {
        this.gameInfoList = gameInfoList;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean isFail) {
        this.isFail = isFail;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Null until set, since the field has no initializer; the array itself is returned, so writes
     * to it change this archive.
     */
    public int[] getTipArray() {
        return tipArray;
    }

    public void setTipArray(int[] tipArray) {
        this.tipArray = tipArray;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getScoreTipDate() {
        return scoreTipDate;
    }

    public void setScoreTipDate(String scoreTipDate) {
        this.scoreTipDate = scoreTipDate;
    }
}
