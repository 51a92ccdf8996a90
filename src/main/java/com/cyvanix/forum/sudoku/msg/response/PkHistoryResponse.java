/*
 * Response listing past matches; each Info pairs one side (name, head, completeTime) with a player
 * side (playerName, playerHead, playerId, playerLevel, playerCompleteTime), plus win and no-player
 * flags and a creation time. All state is private and is reached through getters and setters named
 * after the fields.
 */
package com.cyvanix.forum.sudoku.msg.response;

public final class PkHistoryResponse extends BaseResponse<PkHistoryResponse.Info> {
    public PkHistoryResponse(String resultCode) {
        super(resultCode);
    }


    public final class Info {

        /**
         * These four strings start empty, so reading them before any setter call never yields
         * null.
         */
        private String name = "";
        private String head = "";
        private String playerName = "";
        private String playerHead = "";
        private boolean isWin;
        /**
         * With no initializer, both flags start false.
         */
        private boolean isNoPlayer;
        private long completeTime;
        private long playerCompleteTime;
        private int playerId;
        /**
         * Player level defaults to 1, unlike the other numeric fields, which default to 0.
         */
        private int playerLevel =1;
        /**
         * Creation time is held as a long; nothing in this class fixes its unit.
         */
        private long createAt;

        public final long getCompleteTime() {
            return this.completeTime;
        }

        public final long getCreateAt() {
            return this.createAt;
        }

        public final String getHead() {
            return this.head;
        }

        public final String getName() {
            return this.name;
        }

        public final long getPlayerCompleteTime() {
            return this.playerCompleteTime;
        }

        public final String getPlayerHead() {
            return this.playerHead;
        }

        public final int getPlayerId() {
            return this.playerId;
        }

        public final int getPlayerLevel() {
            return this.playerLevel;
        }

        public final String getPlayerName() {
            return this.playerName;
        }

        /**
         * The boolean getters keep the is- prefix while the matching setters drop it, as
         * setNoPlayer and setWin show.
         */
        public final boolean isNoPlayer() {
            return this.isNoPlayer;
        }

        public final boolean isWin() {
            return this.isWin;
        }

        public final void setCompleteTime(long completeTime) {
            this.completeTime = completeTime;
        }

        public final void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public final void setHead(String head) {
            this.head = head;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNoPlayer(boolean isNoPlayer) {
            this.isNoPlayer = isNoPlayer;
        }

        public final void setPlayerCompleteTime(long playerCompleteTime) {
            this.playerCompleteTime = playerCompleteTime;
        }

        public final void setPlayerHead(String playerHead) {
            this.playerHead = playerHead;
        }

        public final void setPlayerId(int playerId) {
            this.playerId = playerId;
        }

        public final void setPlayerLevel(int playerLevel) {
            this.playerLevel = playerLevel;
        }

        public final void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public final void setWin(boolean isWin) {
            this.isWin = isWin;
        }
    }
}
