/*
 * Arranges child views in lines along a main axis, horizontal or vertical, and starts a new line
 * when the next child would pass the available size or when its params ask for one. onMeasure does
 * all the placement work: it measures each visible child, moves one cursor along the main axis and
 * another across lines, and stores each child's top-left corner in its FlowLayoutParams. onLayout
 * only reads those stored positions back, so it relies on a measure pass having run first. Spacing
 * comes from a child's own params when set, otherwise from the layout-wide values read from XML.
 * With debugDraw on, drawChild also draws spacing and line-break markers over the children.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvanix.forum.sudoku.R;

public class FlowLayout extends ViewGroup
{
    /**
     * Layout-wide gaps in pixels, used for any child whose params leave its own spacing at
     * FlowLayoutParams.defaultValue.
     */
    public int horizontalSpacing = 0;
    public int verticalSpacing = 0;

    /**
     * Compared against LinearLayout.HORIZONTAL; any other value is treated as vertical flow, both
     * when measuring and when drawing debug markers.
     */
    public int orientation = LinearLayout.HORIZONTAL;

    public boolean debugDraw = false;

    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * Reads spacing, orientation and debugDraw from the FlowLayout styleable; unset attributes
     * fall back to 0, HORIZONTAL and false. The TypedArray is recycled in finally, so it is
     * released even if a read throws.
     */
    public final void initAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        try
        {
            horizontalSpacing
                    = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);

            verticalSpacing
                    = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);

            orientation = a.getInteger(R.styleable.FlowLayout_orientation, LinearLayout.HORIZONTAL);

            debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
        }
        finally
        {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Available content size is the spec size minus padding; it only limits line length when
        // the mode is not UNSPECIFIED.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The main axis is the direction children flow and the cross axis is the direction lines
        // stack. Choosing the size and mode once lets the loop below use the same arithmetic for
        // both orientations.
        int sizeDimension = orientation == LinearLayout.HORIZONTAL ? widthSize : heightSize;
        int modeDimension = orientation == LinearLayout.HORIZONTAL ? widthMode : heightMode;

        // cross size of the current line, with and without the spacing
        int layoutSpaceCross = 0;
        int lineSpaceCross = 0;

        // maxSpaceMain is the furthest child end seen on any line; maxSpaceCross is the far edge
        // of the last line. Both exclude padding until after the loop.
        int maxSpaceMain = 0;
        int maxSpaceCross = 0;

        // cursorMain is where the next child would start on the current line; cursorCross is where
        // the current line starts.
        int cursorMain = 0;
        int cursorCross = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; ++i)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

            // Each child is measured against the whole parent spec minus padding, not against the
            // room left on its line, so one child may take up a full line.
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

            // These locals shadow the fields and hold this child's effective spacing: its own
            // value if set, otherwise the layout-wide one.
            int horizontalSpacing = getHorizontalSpacing(lp);
            int verticalSpacing = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childSpaceMain;
            int childSpaceCross;
            int childLength;
            int childThickness;

            if (orientation == LinearLayout.HORIZONTAL)
            {
                childSpaceMain = horizontalSpacing;
                childSpaceCross = verticalSpacing;
                childLength = childWidth;
                childThickness = childHeight;
            }
            else
            {
                childSpaceMain = verticalSpacing;
                childSpaceCross = horizontalSpacing;
                childLength = childHeight;
                childThickness = childWidth;
            }

            // end of the child along the main axis, trailing spacing excluded
            int childEnd = cursorMain + childLength;
            // Moves the cursor past the child and its trailing gap, ready for the next child.
            cursorMain = childEnd + childSpaceMain;

            boolean isNewLine;


            // Under UNSPECIFIED no automatic wrapping happens, so only forced breaks split lines.
            // The test uses childEnd, so a trailing gap that overflows does not by itself cause a
            // wrap.
            isNewLine = FlowLayoutParams.isNewLine(lp) || (modeDimension != MeasureSpec.UNSPECIFIED
                    && childEnd > sizeDimension);

            if(isNewLine)
            {
                // Moves across by the previous line's thickness plus its cross gap. For the first
                // child layoutSpaceCross is still 0, so a break there adds no empty line. A child
                // longer than the whole line still starts a new line and overflows it.
                cursorCross += layoutSpaceCross;
                layoutSpaceCross = childThickness + childSpaceCross;

                // The line restarts with this child at main position 0, and the cursor moves past
                // it and its gap.
                cursorMain = childSpaceMain + childLength;
                lineSpaceCross = childThickness;
                childEnd = childLength;
            }

            // A line is as thick as its thickest child. For example, heights 20 and 30 with a
            // vertical gap of 5 give layoutSpaceCross 35 and lineSpaceCross 30.
            layoutSpaceCross = Math.max(layoutSpaceCross, childThickness + childSpaceCross);
            lineSpaceCross = Math.max(lineSpaceCross, childThickness);

            int posX;
            int posY;

            if (orientation == LinearLayout.HORIZONTAL)
            {
                // childEnd - childWidth is the child's start on the line. With width 100, gap 10
                // and three children 40 wide, the starts are 0 and 50. The third child would end
                // at 140, so it wraps to start 0 on a line at cross offset 35, using the heights
                // above.
                posX = getPaddingLeft() + childEnd - childWidth;
                posY = getPaddingTop() + cursorCross;
            }
            else
            {
                posX = getPaddingLeft() + cursorCross;
                posY = getPaddingTop() + childEnd - childHeight;
            }

            lp.setPosition(posX, posY);

            maxSpaceMain = Math.max(maxSpaceMain, childEnd);
            // Only the last line's thickness counts, without its cross gap. Trailing main gaps are
            // also left out. In the example this gives main 90 and cross 35 + 20 = 55 before
            // padding.
            maxSpaceCross = cursorCross + lineSpaceCross;
        }

        maxSpaceCross += (orientation == LinearLayout.HORIZONTAL)
                ?(getPaddingBottom() + getPaddingTop())
                :(getPaddingLeft() + getPaddingRight());

        maxSpaceMain += (orientation == LinearLayout.HORIZONTAL)
                ?(getPaddingLeft() + getPaddingRight())
                :(getPaddingBottom() + getPaddingTop());

        int width;
        int height;

        if (orientation == LinearLayout.HORIZONTAL)
        {
            // resolveSize takes the spec size under EXACTLY, caps the content size at the limit
            // under AT_MOST, and uses the content size under UNSPECIFIED.
            width = resolveSize(maxSpaceMain, widthMeasureSpec);
            height = resolveSize(maxSpaceCross, heightMeasureSpec);
        }
        else
        {
            width = resolveSize(maxSpaceCross, widthMeasureSpec);
            height = resolveSize(maxSpaceMain, heightMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Places each child at the position onMeasure stored in its params, sized to its measured
     * size. The stored positions already include padding and are relative to this layout, so l, t,
     * r and b are not needed.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        final int count = getChildCount();

        for (int i = 0; i < count; ++i)
        {
            View child = getChildAt(i);
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

            child.layout(FlowLayoutParams.getPosX(lp),
                    FlowLayoutParams.getPosY(lp),
                    FlowLayoutParams.getPosX(lp) + child.getMeasuredWidth(),
                    FlowLayoutParams.getPosY(lp) + child.getMeasuredHeight());
        }
    }

    /**
     * A child added without params gets WRAP_CONTENT in both dimensions, no spacing of its own and
     * no forced line break.
     */
    @Override
    public FlowLayoutParams generateDefaultLayoutParams()
    {
        return new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * When a child is added with params of another type, ViewGroup replaces them through
     * generateLayoutParams(ViewGroup.LayoutParams), which keeps the casts in onMeasure and
     * onLayout valid.
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p)
    {
        return p instanceof FlowLayoutParams;
    }

    @Override
    public FlowLayout.FlowLayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new FlowLayout.FlowLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean drawChild(Canvas canvas,
                                View childView,
                                long drawingTime)
    {
        boolean result = super.drawChild(canvas, childView, drawingTime);

        // The markers are drawn after the child, so they appear on top of it.
        drawDebugMarkers(canvas, childView);

        return result;
    }

    @Override
    public FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        // Copies only width and height; the spacing stays unset and newLine stays false.
        return new FlowLayoutParams(p);
    }

    public final int getHorizontalSpacing(FlowLayoutParams lp)
    {
        return lp.hasHorizontalSpacing() ? FlowLayoutParams.getHorizontalSpacing(lp): horizontalSpacing;
    }

    public final int getVerticalSpacing(FlowLayoutParams lp)
    {
        return lp.hasVerticalSpacing() ? FlowLayoutParams.getVerticalSpacing(lp): verticalSpacing;
    }

    /**
     * For one child, draws an arrow from its right edge across its horizontal gap and another from
     * its bottom edge across its vertical gap, each with 4-pixel heads. paintYlw marks a child's
     * own spacing and paintGrn marks layout-wide spacing. The arrows always point right and down,
     * whatever the orientation.
     */
    public final void drawDebugMarkers(Canvas canvas,
                                  View childView)
    {
        if (!debugDraw)
        {
            return;
        }

        Paint paintYlw = createPaint(0xFFFFFF00);
        Paint paintGrn = createPaint(0xFF00FF00);
        Paint paintRed = createPaint(0xFFFF0000);

        FlowLayoutParams lp =
                (FlowLayoutParams) childView.getLayoutParams();

        // The raw field is tested here, so an unset value of -1 falls through to the layout-wide
        // branch.
        if (FlowLayoutParams.getHorizontalSpacing(lp) > 0)
        {
            float x =
                    childView.getRight();
            float y =
                    childView.getTop() +
                            (float) childView.getHeight() / 2;

            canvas.drawLine(x, y, x + FlowLayoutParams.getHorizontalSpacing(lp), y, paintYlw);
            canvas.drawLine(x + FlowLayoutParams.getHorizontalSpacing(lp) - 4, y - 4, x + FlowLayoutParams.getHorizontalSpacing(lp), y, paintYlw);
            canvas.drawLine(x + FlowLayoutParams.getHorizontalSpacing(lp) - 4, y + 4, x + FlowLayoutParams.getHorizontalSpacing(lp), y, paintYlw);
        }
        else if (horizontalSpacing > 0)
        {
            float x =
                    childView.getRight();
            float y =
                    childView.getTop() +
                            (float) childView.getHeight() / 2;

            canvas.drawLine(x, y, x + horizontalSpacing, y, paintGrn);
            canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, paintGrn);
            canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, paintGrn);
        }

        if (FlowLayoutParams.getVerticalSpacing(lp) > 0)
        {
            float x =
                    childView.getLeft() +
                            (float) childView.getWidth() / 2;
            float y =
                    childView.getBottom();

            canvas.drawLine(x, y, x, y + FlowLayoutParams.getVerticalSpacing(lp), paintYlw);
            canvas.drawLine(x - 4, y + FlowLayoutParams.getVerticalSpacing(lp) - 4, x, y + FlowLayoutParams.getVerticalSpacing(lp), paintYlw);
            canvas.drawLine(x + 4, y + FlowLayoutParams.getVerticalSpacing(lp) - 4, x, y + FlowLayoutParams.getVerticalSpacing(lp), paintYlw);
        }
        else if (verticalSpacing > 0)
        {
            float x =
                    childView.getLeft() +
                            (float) childView.getWidth() / 2;
            float y =
                    childView.getBottom();

            canvas.drawLine(x, y, x, y + verticalSpacing, paintGrn);
            canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, paintGrn);
            canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, paintGrn);
        }

        // A child with newLine set also gets a 12-pixel paintRed tick across the flow direction at
        // its leading edge: vertical at the left edge in horizontal flow, horizontal at the top
        // edge in vertical flow.
        if (FlowLayoutParams.isNewLine(lp))
        {
            float x1;
            float y1;
            float x2;
            float y2;
            if (orientation == LinearLayout.HORIZONTAL)
            {
                x1 = childView.getLeft();
                y1 = childView.getTop() + (float) childView.getHeight() / 2 - 6;
                x2 = x1;
                y2 = y1 + 12;
            }
            else
            {
                x1 = childView.getLeft() + (float) childView.getWidth() / 2 - 6;
                y1 = childView.getTop();
                x2 = x1 + 12;
                y2 = y1;
            }

            canvas.drawLine(x1, y1, x2, y2, paintRed);
        }
    }

    /**
     * A new anti-aliased Paint with stroke width 2 is built on each call.
     */
    public final Paint createPaint(int color)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);

        return paint;
    }


    /**
     * Per-child params: optional spacing overrides, a forced line break, and the position written
     * during measuring.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams
    {
        /**
         * Marks "no spacing of its own". hasHorizontalSpacing and hasVerticalSpacing compare
         * against it, so a spacing of exactly -1 cannot be set as an override.
         */
        public static int defaultValue = -1;
        public int horizontalSpacing = defaultValue;
        public int verticalSpacing = defaultValue;
        /**
         * The top-left corner in this layout's coordinates, written by onMeasure through
         * setPosition and read by onLayout.
         */
        public int posX;
        public int posY;
        /**
         * When true, the child always starts a new line, even if it would fit on the current one.
         */
        public boolean newLine = false;



        public FlowLayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);

            initAttributes(c, attrs);
        }

        public FlowLayoutParams(int width, int height)
        {
            super(width, height);
        }

        public FlowLayoutParams(ViewGroup.LayoutParams p)
        {
            super(p);
        }

        /**
         * Reads the layout_ attributes. Missing spacing stays at defaultValue, so it counts as
         * unset.
         */
        public final void initAttributes(Context context, AttributeSet attrs)
        {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.FlowLayout_LayoutParams);

            try
            {
                horizontalSpacing =
                        a.getDimensionPixelSize(
                                R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing,
                                defaultValue);

                verticalSpacing =
                        a.getDimensionPixelSize(
                                R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing,
                                defaultValue);

                newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            }
            finally
            {
                a.recycle();
            }
        }

        public boolean hasHorizontalSpacing()
        {
            return horizontalSpacing != defaultValue;
        }

        public boolean hasVerticalSpacing()
        {
            return verticalSpacing != defaultValue;
        }

        public void setPosition(int posX, int posY)
        {
            this.posX = posX;
            this.posY = posY;
        }

        public static int getVerticalSpacing(FlowLayoutParams lp)
        {
            return lp.verticalSpacing;
        }

        public static int getHorizontalSpacing(FlowLayoutParams lp)
        {
            return lp.horizontalSpacing;
        }

        public static int getPosX(FlowLayoutParams lp)
        {
            return lp.posX;
        }

        public static int getPosY(FlowLayoutParams lp)
        {
            return lp.posY;
        }

        public static boolean isNewLine(FlowLayoutParams lp){return lp.newLine;}
    }
}
