/*
 * Plain record for one ranking line. commentId defaults to -1 and isMe marks the viewer's own
 * line.
 */
package com.cyvanix.forum.sudoku.info.list;

public class RankInfo {
    public String name, head;
    public int id;
    public int userId;
    public String result;
    public int commentId = -1;
    public boolean isMe;

    public RankInfo() {

    }
}
