/*
 * Distribution channels, each carrying a string code; that code, not name(), holds the value, so
 * P360 carries "360" and Oppo carries "oppo".
 */
package com.cyvanix.forum.sudoku.info.enums;

public enum ChannelEnum {
    MI("MI"),
    TapTap("TapTap"),
    BaiDu("BaiDu"),
    Ali("Ali"),
    P360("360"),
    Cool("Cool"),
    QQ("QQ"),
    HuaWei("HuaWEi"),
    AppChina("AppChina"),
    Oppo("oppo"),
    Vivo("vivo")

    ;

    public String channel;

    ChannelEnum(String channel) {
        this.channel = channel;
    }
}
