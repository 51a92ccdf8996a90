/*
 * ConstraintLayout subclass whose only constructor is protected and passes a null Context upward.
 */
package com.cyvanix.forum.sudoku.ui.pk;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PkRankLayout extends ConstraintLayout {
   protected PkRankLayout() {
      super(null);
   }
}
