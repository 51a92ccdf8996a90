/*
 * Draws a 9×9 sudoku preview: grid lines plus digits, taken either from the numbers array or, when
 * set, from cellItems with per-cell colours. setData swaps the data and requests a redraw;
 * applyTheme and the colour setters only change fields, which onDraw reads on the next draw.
 * Without cellItems, a vertical gradient mask covers the board while showMask is true and drawRect
 * is false; drawRect adds an outer border instead.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.ui.SudokuConfigInfo;

public final class SudokuPreView extends View {
    public static final Companion Companion = new Companion();

    // 画笔
    public final Paint gridPaint = new Paint();
    public final Paint maskPaint = new Paint();

    // 数据
    public int[][] numbers; // 0 表示空缺
    /**
     * When non-null it replaces numbers for drawing; every entry must be non-null, since onDraw
     * reads isBase, isError and num from each of the 81 cells.
     */
    public SudokuConfigInfo.Item[][] cellItems;
    public boolean showMask;
    /**
     * When true, suppresses the mask and adds a 3 px border around the padded grid.
     */
    public boolean drawRect;

    public int colorText = Color.parseColor("#444444");
    public int colorRight = Color.parseColor("#009cff");
    public int colorError = Color.parseColor("#D81B60");

    /**
     * Gradient stops from top to bottom; applyTheme swaps them between a light and a dark set.
     */
    public int maskTopColor = Color.parseColor("#aaffffff");
    public int maskMidColor = Color.parseColor("#ffffffff");
    public int maskBottomColor = Color.parseColor("#ffffff");

    public SudokuPreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with an all-zero board, so onDraw draws lines but no digits before setData.
        int[][] data = new int[9][];
        for (int row = 0; row < 9; row++) {
            int[] line = new int[9];
            for (int col = 0; col < 9; col++) {
                line[col] = 0;
            }
            data[row] = line;
        }
        this.numbers = data;
        showMask = true;
        initPaints(context);
    }

    public final void applyTheme(AppThemeEnum theme) {
        // gridPaint is not touched here; onDraw sets its colour from colorText on every row, so
        // the theme appears at the next redraw, which this method does not request.
        colorText = theme.getTextSubColor();
        colorRight = theme.getGameTextRightColor();
        colorError = theme.getGameTextErrorColor();

        if (theme.isBlack()) {
            maskTopColor = Color.parseColor("#aa1a1a1a");
            maskMidColor = Color.parseColor("#ff1a1a1a");
            maskBottomColor = Color.parseColor("#ff1a1a1a");
        } else {
            maskTopColor = Color.parseColor("#aaffffff");
            maskMidColor = Color.parseColor("#ffffffff");
            maskBottomColor = Color.parseColor("#ffffff");
        }
    }

    /**
     * The colour set here is overwritten in onDraw; centred alignment makes drawText place each
     * digit on the x that onDraw passes as the cell centre.
     */
    public final void initPaints(Context context) {
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(colorText);
        gridPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setData(int[][] data, SudokuConfigInfo.Item[][] cellItems) {
        // Both arrays are kept by reference; numbers must be at least 9×9 because onDraw indexes
        // rows and columns 0..8.
        this.numbers = data;
        this.cellItems = cellItems;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float paddingLeft = getPaddingLeft();
        // paddingLeft is used as the padding on every side. Example: a 900×900 px view with
        // padding 0 gives 100 px cells, 80 px text, 2 px thin lines and 6 px thick lines.
        float cellSize = ((float) getWidth() - paddingLeft * 2) / 9;
        float cellHeight = ((float) getHeight() - paddingLeft * 2) / 9;
        gridPaint.setTextSize(0.8f * cellSize);
        gridPaint.setStyle(Paint.Style.FILL);
        // 绘制网格线和数字
        for (int row = 0; row <= 8; row++) {
            gridPaint.setColor(colorText);
            float top = paddingLeft + row * cellHeight;
            if (row >= 1 && row <= 8) {
                gridPaint.setStrokeWidth((row == 3 || row == 6 ? 0.06f : 0.02f) * cellHeight);
                canvas.drawLine(
                        paddingLeft,
                        top,
                        getWidth() - paddingLeft,
                        top,
                        gridPaint
                );
                float left1 = paddingLeft + row * cellSize;
                canvas.drawLine(
                        left1,
                        paddingLeft,
                        left1,
                        getHeight() - paddingLeft,
                        gridPaint
                );
            }
            for (int col = 0; col <= 8; col++) {
                float left = paddingLeft + col * cellSize;
                if (cellItems == null) {
                    // Both 0 and -1 are left blank in this path.
                    int value = numbers[row][col];
                    if (value != 0 && value != -1) {
                        Paint.FontMetrics fm = gridPaint.getFontMetrics();
                        // Shifting the baseline by half of fm.top + fm.bottom centres the glyph
                        // vertically in the cell.
                        float baseY = top + cellHeight / 2 - fm.top / 2 - fm.bottom / 2;
                        canvas.drawText(
                                String.valueOf(value),
                                left + cellSize / 2,
                                baseY,
                                gridPaint
                        );
                    }
                } else {
                    SudokuConfigInfo.Item item = cellItems[row][col];
                    // isBase takes precedence, then isError, otherwise the right colour; here only
                    // num 0 is left blank.
                    gridPaint.setColor(item.isBase ? colorText : item.isError ? colorError : colorRight);
                    int value = item.num;
                    if (value != 0) {
                        Paint.FontMetrics fm = gridPaint.getFontMetrics();
                        float baseY = top + cellHeight / 2 - fm.top / 2 - fm.bottom / 2;
                        canvas.drawText(
                                String.valueOf(value),
                                left + cellSize / 2,
                                baseY,
                                gridPaint
                        );
                    }
                }
            }
        }
        // The gradient is rebuilt on every draw from the current size, runs top to bottom through
        // the three mask colours, and covers the whole view including the padding.
        if (cellItems == null && showMask && !drawRect) {
            gridPaint.setColor(colorText);
            maskPaint.setShader(Companion.createLinearGradient(
                    getWidth() / 2f, 0f, getWidth() / 2f, (float) getHeight(),
                    maskTopColor, maskMidColor, maskBottomColor
            ));
            canvas.drawRect(0f, 0f, (float) getWidth(), (float) getHeight(), maskPaint);
        }
        // Leaves gridPaint in STROKE style; the next onDraw resets it to FILL before drawing any
        // text.
        if (drawRect) {
            gridPaint.setColor(colorText);
            gridPaint.setStrokeWidth(3f);
            gridPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(
                    paddingLeft,
                    paddingLeft,
                    getWidth() - paddingLeft,
                    getHeight() - paddingLeft,
                    gridPaint
            );
        }
    }

    public final void setColor(int color) {
        // None of the colour setters invalidate; the new value shows at the next redraw.
        this.colorText = color;
    }

    public final int getColor() {
        return this.colorText;
    }

    public final void setColorRight(int colorRight) {
        this.colorRight = colorRight;
    }

    public final int getColorRight() {
        return this.colorRight;
    }

    public final void setColorError(int colorError) {
        this.colorError = colorError;
    }

    public final int getColorError() {
        return this.colorError;
    }

    /**
     * Takes effect only at the next redraw, unlike setDrawRect, which invalidates by itself.
     */
    public final void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public final void setDrawRect(boolean drawRect) {
        this.drawRect = drawRect;
        invalidate();
    }

    public static final class Companion {
        private Companion() {
        }

        private RadialGradient createAGradient(
                float x,
                float y,
                float radius,
                int startColor,
                int endColor
        ) {
            return new RadialGradient(
                    x, y, radius,
                    startColor, endColor, Shader.TileMode.REPEAT
            );
        }

        private LinearGradient createLinearGradient(
                float x,
                float y,
                float x1,
                float y1,
                int... colors
        ) {
            // The null positions array spaces the colours evenly; onDraw spans the full height, so
            // the REPEAT mode never tiles inside the view.
            return new LinearGradient(x, y, x1, y1, colors, null, Shader.TileMode.REPEAT);
        }
    }
}
