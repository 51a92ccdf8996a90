package com.cyvanix.forum.sudoku.info.enums;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 6, 0}, k = 1, xi = 48, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0016\b\u0086\u0001\u0018\0 \u00182\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u0018B/\b\u0002\u0012\b\b\u0001\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0001\u0010\u0004\u001a\u00020\u0003\u0012\b\b\u0001\u0010\u0005\u001a\u00020\u0003\u0012\b\b\u0001\u0010\u0006\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0007R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u001a\u0010\u0004\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\t\"\u0004\b\r\u0010\u000bR\u001a\u0010\u0005\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\t\"\u0004\b\u000f\u0010\u000bR\u001a\u0010\u0006\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\t\"\u0004\b\u0011\u0010\u000bj\u0002\b\u0012j\u0002\b\u0013j\u0002\b\u0014j\u0002\b\u0015j\u0002\b\u0016j\u0002\b\u0017\u00a8\u0006\u0019"}, d2 = {"Lcom/cyvanix/forum/sudoku/info/enums/RankThemeEnum;", "", "colorBg", "", "colorSub", "colorTextBase", "colorTextOn", "(Ljava/lang/String;IIIII)V", "getColorBg", "()I", "setColorBg", "(I)V", "getColorSub", "setColorSub", "getColorTextBase", "setColorTextBase", "getColorTextOn", "setColorTextOn", "LEVEL0", "LEVEL1", "LEVEL2", "LEVEL3", "LEVEL4", "LEVEL5", "Companion", "sudokuForum_release"})
public enum RankThemeEnum {
    LEVEL0(Color.parseColor("#0fb7fe"), Color.parseColor("#6fd3ff"), Color.parseColor("#ffffff"), Color.parseColor("#0fb7fe")),
    LEVEL1(Color.parseColor("#0fb7fe"), Color.parseColor("#6fd3ff"), Color.parseColor("#ffffff"), Color.parseColor("#0fb7fe")),
    LEVEL2(Color.parseColor("#0fb7fe"), Color.parseColor("#6fd3ff"), Color.parseColor("#ffffff"), Color.parseColor("#0fb7fe")),
    LEVEL3(Color.parseColor("#1a8afd"), Color.parseColor("#7cbcfd"), Color.parseColor("#ffffff"), Color.parseColor("#7a7a7a")),
    LEVEL4(Color.parseColor("#fda51a"), Color.parseColor("#ffc569"), Color.parseColor("#ffffff"), Color.parseColor("#7a7a7a")),
    LEVEL5(Color.parseColor("#fdd700"), Color.parseColor("#ffd84e"), Color.parseColor("#ffffff"), Color.parseColor("#7a7a7a"));
    
    private int colorBg;
    private int colorSub;
    private int colorTextBase;
    private int colorTextOn;
    @NotNull
    public static final Companion Companion = new Companion();
    
    private RankThemeEnum(@ColorInt int colorBg, @ColorInt int colorSub, @ColorInt int colorTextBase, @ColorInt int colorTextOn) {
        this.colorBg = colorBg;
        this.colorSub = colorSub;
        this.colorTextBase = colorTextBase;
        this.colorTextOn = colorTextOn;
    }
    
    public final int getColorBg() {
        return colorBg;
    }
    
    public final void setColorBg(int colorBg) {
        this.colorBg = colorBg;
    }
    
    public final int getColorSub() {
        return colorSub;
    }
    
    public final void setColorSub(int colorSub) {
        this.colorSub = colorSub;
    }
    
    public final int getColorTextBase() {
        return colorTextBase;
    }
    
    public final void setColorTextBase(int colorTextBase) {
        this.colorTextBase = colorTextBase;
    }
    
    public final int getColorTextOn() {
        return colorTextOn;
    }
    
    public final void setColorTextOn(int colorTextOn) {
        this.colorTextOn = colorTextOn;
    }
    
    @Metadata(mv = {1, 6, 0}, k = 1, xi = 48, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0004J\u000e\u0010\u0006\u001a\u00020\u00072\u0006\u0010\u0005\u001a\u00020\u0004\u00a8\u0006\b"}, d2 = {"Lcom/cyvanix/forum/sudoku/info/enums/RankThemeEnum$Companion;", "", "()V", "getRankColor", "", "level", "getRankTheme", "Lcom/cyvanix/forum/sudoku/info/enums/RankThemeEnum;", "sudokuForum_release"})
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        public final int getRankColor(int level) {
            return getRankTheme(level).getColorBg();
        }
        
        // Unknown levels fall back to LEVEL0
        @NotNull
        public final RankThemeEnum getRankTheme(int level) {
            switch (level) {
                case 1:
                    return RankThemeEnum.LEVEL1;
                case 2:
                    return RankThemeEnum.LEVEL2;
                case 3:
                    return RankThemeEnum.LEVEL3;
                case 4:
                    return RankThemeEnum.LEVEL4;
                case 5:
                    return RankThemeEnum.LEVEL5;
                default:
                    return RankThemeEnum.LEVEL0;
            }
        }
    }
}
