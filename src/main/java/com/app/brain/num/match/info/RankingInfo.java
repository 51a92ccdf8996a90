/*
 * Pairs a display name, empty by default, with a long score as a plain holder for one ranking
 * entry.
 */
package com.app.brain.num.match.info;

public final class RankingInfo {
    private String name = "";
    private long score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
