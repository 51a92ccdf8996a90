/*
 * Holds one player's entry in a ranking: id, rank, name, head, a config id and two 9 by 9 boards,
 * the puzzle and the player's entries.
 */
package com.cyvanix.forum.sudoku.info.list;

import kotlin.jvm.internal.Intrinsics;

public final class PkRankInfo {
    private int id;
    private int rank;
    /**
     * Stays -1 until setConfigId is called.
     */
    private int configId = -1;
    private String name, head;
    /**
     * Both boards start zero-filled. setData and setUserData reject null, so getData and
     * getUserData never return null, though a setter may store a board of another size.
     */
    private int[][] data = new int[9][9];
    private int[][] userData = new int[9][9];

    public final int getConfigId() {
        return configId;
    }

    public final int[][] getData() {
        return data;
    }

    public final String getHead() {
        return head;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getRank() {
        return rank;
    }

    public final int[][] getUserData() {
        return userData;
    }

    public final void setConfigId(int configId) {
        this.configId = configId;
    }

    public final void setData(int[][] data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public final void setHead(String head) {
        this.head = head;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setUserData(int[][] userData) {
        Intrinsics.checkNotNullParameter(userData, "<set-?>");
        this.userData = userData;
    }
}
