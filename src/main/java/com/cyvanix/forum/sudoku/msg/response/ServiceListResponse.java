/*
 * Response listing services; each Info holds a code, an int price and a hasService flag, all
 * through getters and setters. Only a two-argument constructor exists, so a message is supplied
 * whenever one is built.
 */
package com.cyvanix.forum.sudoku.msg.response;

public final class ServiceListResponse extends BaseResponse<ServiceListResponse.Info> {

    /**
     * String constants for specific service codes; this class itself never compares against them.
     */
    public static final String CODE_NOADS_NOWAR = "other_game_noads_nowar";
    public static final String CODE_NOADS_NUMBER_MATCH = "other_game_number_match";
    public static final String CODE_THEME_BG = "theme_bg";
    /**
     * Companion has only a private constructor and no members, so this static field is its only
     * instance.
     */
    public static final Companion Companion = new Companion();

    public ServiceListResponse(String resultCode, String message) {
        super(resultCode, message);
    }

    public final class Info {

        private String code = "";
        private int price;
        private boolean hasService;

        public final String getCode() {
            return this.code;
        }

        public final boolean getHasService() {
            return this.hasService;
        }

        public final int getPrice() {
            return this.price;
        }

        public final void setCode(String code) {
            this.code = code;
        }

        public final void setHasService(boolean hasService) {
            this.hasService = hasService;
        }

        public final void setPrice(int price) {
            this.price = price;
        }
    }

    public static final class Companion{
        private Companion() {
        }
    }
}
