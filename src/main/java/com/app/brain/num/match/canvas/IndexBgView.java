/*
 * Draws a faint decorative background: a grid rotated by -15 degrees, five tinted cells and eight
 * cells holding random digits 1 to 9, all at very low alpha. onDraw derives one cell size from the
 * view size and passes it, with a shared offset, to drawCellBackground and drawCellNumber. Both of
 * those reuse cellRect. The digits are picked again on every draw, so they change whenever the
 * view is redrawn.
 */
package com.app.brain.num.match.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.brain.num.match.NumberMatchActivity;
import com.app.brain.num.match.R;

import app.util.DisplayUtil;

public final class IndexBgView extends View {

    /**
     * 基本元素;
     */
    public final Paint linePaint = new Paint();
    /**
     * fillPaint tints whole cells, and textPaint draws the digits.
     */
    public final Paint fillPaint = new Paint();
    public final Paint textPaint = new Paint();

    /**
     * Scratch rectangle shared by both cell drawing methods.
     */
    public final RectF cellRect = new RectF();

    public IndexBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        {
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.parseColor("#000000"));
            linePaint.setStrokeWidth(DisplayUtil.dpToPx(2f));
            // setAlpha comes after setColor because setColor replaces the alpha too. A value of 3
            // out of 255 keeps the lines barely visible.
            linePaint.setAlpha(3);

            textPaint.setAntiAlias(true);
            // textPaint keeps its default colour at alpha 5.
            textPaint.setAlpha(5);
            textPaint.setTypeface(NumberMatchActivity.Companion.getTypeface());
            textPaint.setTextAlign(Paint.Align.CENTER);

            fillPaint.setAntiAlias(true);
            fillPaint.setColor(context.getResources().getColor(R.color.nm_app_color));
            // Alpha is set after the colour for the same reason as on linePaint.
            fillPaint.setAlpha(6);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*implementation*/

    public final void drawCellBackground(Canvas canvas, int row, int col, float offsetX, float offsetY, float cellSize) {
        // Cell (row, col) covers one cellSize square starting at offset + index * cellSize on each
        // axis.
        cellRect.set(offsetX + (col * cellSize), offsetY + (row * cellSize), offsetX + ((col + 1f) * cellSize), offsetY + (cellSize * (row + 1f)));
        canvas.drawRect(cellRect, fillPaint);
    }

    public final void drawCellNumber(Canvas canvas, int row, int col, float offsetX, float offsetY, float cellSize) {
        cellRect.set(offsetX + (col * cellSize), offsetY + (row * cellSize), offsetX + ((col + 1f) * cellSize), offsetY + ((row + 1f) * cellSize));
        // Digit height is 80% of the cell. The baseline offset -(top + bottom)/2 centres it
        // vertically in cellRect.
        textPaint.setTextSize(cellSize * 0.8f);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float ftop = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Math.random() * 9 lies in [0, 9), so the cast plus 1 gives a digit from 1 to 9.
        canvas.drawText("" + ((int) (Math.random() * 9) + 1), cellRect.centerX(), cellRect.centerY() - (ftop / 2f) - (bottom / 2f), textPaint);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /*override*/

    /**
     * Implement this to do your drawing.
     *
     * @param canvas the canvas on which the background will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Rotating about the centre tilts everything drawn below. The grid starts above and left
        // of the view and runs past its far edges, so the tilted view stays covered.
        canvas.rotate(-15f, getWidth() / 2f, getHeight() / 2f);
        float left = -getHeight() * 0.3f;
        float top = -getWidth() * 0.3f;
        // top, taken from the width, is passed as the x offset, and left, taken from the height,
        // as the y offset. Example for 1000 x 2000: cellSize = max(80, 160) = 160, x offset -300,
        // y offset -600.
        float cellSize = Math.max((getWidth() * 1.6f) / 20f, (getHeight() * 1.6f) / 20f);
        drawCellBackground(canvas, 8, 5, top, left, cellSize);
        drawCellBackground(canvas, 9, 6, top, left, cellSize);
        drawCellBackground(canvas, 10, 3, top, left, cellSize);
        drawCellBackground(canvas, 4, 6, top, left, cellSize);
        drawCellBackground(canvas, 3, 6, top, left, cellSize);
        drawCellNumber(canvas, 8, 5, top, left, cellSize);
        drawCellNumber(canvas, 9, 6, top, left, cellSize);
        drawCellNumber(canvas, 10, 3, top, left, cellSize);
        drawCellNumber(canvas, 4, 6, top, left, cellSize);
        drawCellNumber(canvas, 3, 6, top, left, cellSize);
        drawCellNumber(canvas, 10, 2, top, left, cellSize);
        drawCellNumber(canvas, 10, 4, top, left, cellSize);
        drawCellNumber(canvas, 12, 4, top, left, cellSize);
        // Draws twenty lines in each direction, index 0 to 19, each cellSize apart. Vertical lines
        // run down to 1.3 * height and horizontal lines across to 1.3 * width.
        int index = 0;
        do {
            float step = index * cellSize;
            float lineX = top + step;
            canvas.drawLine(lineX, left, lineX, getHeight() * 1.3f, linePaint);
            float lineY = left + step;
            canvas.drawLine(top, lineY, getWidth() * 1.3f, lineY, linePaint);
            index++;
        } while (index < 20);
    }
}
