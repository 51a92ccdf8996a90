/*
 * Draws a read-only 9 by 9 preview of a number grid on a rounded white card. setData copies a list
 * of GameInfo cells, and onDraw lays them out row by row: the background, the inner and outer grid
 * lines, then one number per cell. All sizes derive from the current view size, with the margin
 * and line widths taken from the width and the cell size from the height.
 */
package com.app.brain.num.match.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.brain.num.match.NumberMatchActivity;
import com.app.brain.num.match.info.GameInfo;

import app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class GamePreviewView extends View {

    public final List<GameInfo> gameInfos = new ArrayList<>();

    public final Paint gridPaint = new Paint();
    public final Paint lineGridPaint = new Paint();
    public final Paint darkNumPaint = new Paint();
    public final Paint lightNumPaint = new Paint();
    public final Paint backgroundPaint = new Paint();

    public final float cornerRadius = DisplayUtil.dpToPx(8f);

    public GamePreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lightNumPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);
        darkNumPaint.setTextAlign(Paint.Align.CENTER);
        lightNumPaint.setTextAlign(Paint.Align.CENTER);
        darkNumPaint.setTypeface(NumberMatchActivity.Companion.getTypeface());
        lightNumPaint.setTypeface(NumberMatchActivity.Companion.getTypeface());
        // Instance field initializers run before this body, so darkTextColor and lightTextColor
        // are already set even though they are declared further down.
        darkNumPaint.setColor(darkTextColor);
        lightNumPaint.setColor(lightTextColor);
        backgroundPaint.setColor(Color.WHITE);
    }

    public final int darkTextColor = Color.BLACK;
    /**
     * Black at low alpha, used for cells that are complete, deleted or in any state other than
     * base and selected.
     */
    public final int lightTextColor = Color.parseColor("#15000000");


    public final void drawCell(Canvas canvas, GameInfo gameInfo, float x, float y, float cellWith) {
        float left = x;
        float top = y;
        float right = x + cellWith;
        float bottom = y + cellWith;
        Paint numPaint;
        // Only the dark paint takes the cell's numAlpha, so 0.5 gives alpha 127; the light paint
        // keeps its fixed faint colour.
        if (gameInfo.getState() == GameInfo.STATE_BASE || gameInfo.getState() == GameInfo.STATE_SELECT) {
            darkNumPaint.setAlpha((int) (255 * gameInfo.getNumAlpha()));
            numPaint = darkNumPaint;
        } else {
            numPaint = lightNumPaint;
        }
        // 文字垂直居中
        Paint.FontMetrics fontMetrics = numPaint.getFontMetrics();
        // FontMetrics top is negative and bottom positive, so subtracting their average from the
        // centre lowers the baseline until the glyph box is centred vertically; the CENTER
        // alignment set in the constructor centres it horizontally.
        canvas.drawText(String.valueOf(gameInfo.getNum()), (left + right) / 2f, (top + bottom) / 2f - fontMetrics.top / 2f - fontMetrics.bottom / 2f, numPaint);
    }

    public final RectF boundsRect = new RectF();

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制背景
        boundsRect.set(0, 0, getWidth(), getHeight());
        backgroundPaint.setAlpha(240);
        canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, backgroundPaint);
        // 设置线条的宽度
        float lineWidth = getWidth() * 0.008f;
        float margin = getWidth() * 0.06f;
        float cellWith = (getHeight() - 2 * margin) / 9f;
        // 绘制矩形
        boundsRect.set(margin, margin, getWidth() - margin, getHeight() - margin);
        backgroundPaint.setAlpha(255);
        canvas.drawRect(boundsRect, backgroundPaint);
        lineGridPaint.setStrokeWidth(getWidth() * 0.005f);
        lineGridPaint.setColor(Color.parseColor("#aae1e7ee"));
        // Draws the eight inner lines in each direction; i runs from 1 to 8 because the borders
        // are drawn separately below.
        int i = 1;
        do {
            // 绘制网格线
            canvas.drawLine(margin, margin + i * cellWith, getWidth() - margin, margin + i * cellWith, lineGridPaint);
            canvas.drawLine(margin + i * cellWith, margin, margin + i * cellWith, getHeight() - margin, lineGridPaint);
            i += 1;
        } while (i < 9);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setColor(Color.parseColor("#77596674"));
        // The horizontal borders are stretched by half a line width at each end so they cover the
        // corners where the vertical borders meet.
        canvas.drawLine(margin - lineWidth / 2f, margin, getWidth() - margin + lineWidth / 2f, margin, gridPaint);
        canvas.drawLine(margin - lineWidth / 2f, getHeight() - margin, getWidth() - margin + lineWidth / 2f, getHeight() - margin, gridPaint);
        canvas.drawLine(margin, margin, margin, getHeight() - margin, gridPaint);
        canvas.drawLine(getWidth() - margin, margin, getWidth() - margin, getHeight() - margin, gridPaint);
        // 填充数字
        lightNumPaint.setTextSize(cellWith * 0.75f);
        darkNumPaint.setTextSize(cellWith * 0.75f);
        int k = 0;
        do {
            int l = 0;
            do {
                // Row-major index with row k and column l; entries beyond the 81st are ignored,
                // and missing ones leave their cells blank.
                int index = k * 9 + l;
                if (index < gameInfos.size()) {
                    drawCell(canvas, gameInfos.get(index), margin + l * cellWith, margin + k * cellWith, cellWith);
                }
                l++;
            } while (l < 9);
            k++;
        } while (k < 9);
    }

    /**
     * Copies the entries into this view's own list but does not request a redraw, so the new cells
     * appear only at the next onDraw.
     */
    public void setData(List<GameInfo> gameInfos){
        this.gameInfos.clear();
        this.gameInfos.addAll(gameInfos);
    }

}
