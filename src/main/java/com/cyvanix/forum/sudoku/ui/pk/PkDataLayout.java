/*
 * Renders a 9x9 board in miniature. Each cell is a square of width/9, filled in baseColor when the
 * puzzle value is nonzero, otherwise in rightColor when the player's value is nonzero, and left
 * empty otherwise. setData and applyTheme store the grids or colors and schedule a redraw; onDraw
 * draws nothing until both grids are set.
 */
package com.cyvanix.forum.sudoku.ui.pk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;

public final class PkDataLayout extends View {
   /**
    * Puzzle grid indexed [row][col]; once set it must be at least 9 by 9, because onDraw reads all
    * 81 cells.
    */
   public int[][] data;
   /**
    * Player entries in the same layout; an entry is drawn only where data holds 0.
    */
   public int[][] userData;
   public final Paint paint;
   public int rightColor;
   public int baseColor;

   public PkDataLayout(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public PkDataLayout(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      this.paint = new Paint();
      this.rightColor = Color.parseColor("#009cff");
      this.baseColor = Color.parseColor("#000000");
      this.paint.setAntiAlias(true);
   }

   public final void applyTheme(AppThemeEnum theme) {
      this.baseColor = theme.getGameTextBaseColor();
      this.rightColor = theme.getGameTextRightColor();
      ViewCompat.postInvalidateOnAnimation((View)this);
   }

   public final void setData(int[][] data, int[][] userData) {
      this.data = data;
      this.userData = userData;
      ViewCompat.postInvalidateOnAnimation((View)this);
   }

   @Override
   public void onDraw(Canvas canvas) {
      if (this.data != null && this.userData != null) {
         // The cell side comes from the width alone, whatever the height: width 270 gives 30,
         // placing row 2, column 3 at (90, 60).
         float size = (float)this.getWidth() / 9.0F;
         int y = 0;

         // Walk the 9x9 grid row by row
         while(true) {
            int y1 = y++;
            int x = 0;

            while(true) {
               int x1 = x++;
               float posX = (float)x1 * size;
               float posY = (float)y1 * size;
               int[][] grid = this.data;
               int type = grid[y1][x1];
               grid = this.userData;
               int userDefV = grid[y1][x1];
               // A nonzero puzzle value wins over any player value in the same cell.
               if (type != 0) {
                  this.paint.setColor(this.baseColor);
                  canvas.drawRect(posX, posY, posX + size, posY + size, this.paint);
               } else if (userDefV != 0) {
                  this.paint.setColor(this.rightColor);
                  canvas.drawRect(posX, posY, posX + size, posY + size, this.paint);
               }

               // Post-increment leaves x1 as the column just drawn, so each row ends after column
               // 8 and drawing stops after cell (8, 8).
               if (x1 >= 8) {
                  if (y1 >= 8) {
                     return;
                  }
                  break;
               }
            }
         }
      }
   }
}
