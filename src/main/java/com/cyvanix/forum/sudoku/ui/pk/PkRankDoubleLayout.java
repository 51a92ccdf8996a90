/*
 * Shows a two-player match side by side. Slot 0 is the local user, whose name and head come from
 * AppConfigUtil, and slot 1 is the opponent taken from a PkPlayerInfo. Each slot's PkRankInfo is
 * created lazily and mapped by its id to one mini board, head view and name view. setPlayers must
 * run first to give both slots their ids and puzzle data; applyStep then edits one slot's user
 * grid, and refreshPlayer pushes that slot to its views.
 */
package com.cyvanix.forum.sudoku.ui.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.PkPlayerInfo;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.info.list.PkRankInfo;
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;

import d.d.a.b_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PkRankDoubleLayout extends LinearLayout {
   /**
    * Slot 0, the local player; built on first access and kept for the life of the view.
    */
   public final Lazy rankInfo0Lazy;
   public final Lazy rankInfo1Lazy;
   /**
    * Starts true, and setPlayers only ever clears it; showResult skips the opponent's loss label
    * when it is false.
    */
   public boolean hasOpponent;

   public PkRankDoubleLayout(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0);
   }

   public PkRankDoubleLayout(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      View.inflate(this.getContext(), R.layout.pk_rank_double_layout, this);
      this.rankInfo0Lazy = LazyKt.lazy(() -> new PkRankInfo());
      this.rankInfo1Lazy = LazyKt.lazy(() -> new PkRankInfo());
      this.hasOpponent = true;
   }

   private final PkRankInfo getRankInfo0() {
      return (PkRankInfo)this.rankInfo0Lazy.getValue();
   }

   private final PkRankInfo getRankInfo1() {
      return (PkRankInfo)this.rankInfo1Lazy.getValue();
   }

   public final void setPlayers(PkPlayerInfo playerInfo, int[][] data) {
      // refreshPlayer picks views by id, so slot 0 needs id 0 and slot 1 needs id 1.
      this.getRankInfo0().setId(0);
      this.getRankInfo0().setName((String)AppConfigUtil.USER_NAME.get());
      this.getRankInfo0().setHead((String)AppConfigUtil.USER_HEAD_URL.get());
      this.getRankInfo0().setRank(0);
      // Both slots start from the same puzzle grid.
      this.getRankInfo0().setData(data);
      this.getRankInfo1().setId(1);
      this.getRankInfo1().setRank(1);
      this.getRankInfo1().setData(data);
      // With an opponent, the second state label is hidden but keeps its space; without one, it
      // shows 无人 and hasOpponent becomes false.
      if (playerInfo != null) {
         this.getRankInfo1().setHead(playerInfo.userHead);
         this.getRankInfo1().setName(playerInfo.userName);
         ((TextView)this.findViewById(R.id.tvState2)).setVisibility(4);
      } else {
         this.hasOpponent = false;
         ((TextView)this.findViewById(R.id.tvState2)).setVisibility(0);
         ((TextView)this.findViewById(R.id.tvState2)).setText("无人");
      }

      this.refreshPlayer(this.getRankInfo0());
      this.refreshPlayer(this.getRankInfo1());
   }

   public final void applyStep(int playerId, GameStepDefInfo stepDefInfo) {
      // Any id other than 0 goes to the opponent's slot.
      PkRankInfo rankInfo = playerId == 0 ? this.getRankInfo0() : this.getRankInfo1();
      // Type 0 writes one entry at row/col, type 1 clears all 81 entries to 0, and any other type
      // leaves the grid alone but still refreshes.
      switch(stepDefInfo.type) {
      case 0:
         rankInfo.getUserData()[stepDefInfo.row][stepDefInfo.col] = stepDefInfo.num;
         break;
      case 1:
         int y = 0;

         // Clear the whole 9x9 user grid
         clear:
         while(true) {
            int y1 = y++;
            int x = 0;

            while(true) {
               int x1 = x++;
               rankInfo.getUserData()[y1][x1] = 0;
               // Same post-increment walk as in PkDataLayout.onDraw, stopping after cell (8, 8).
               if (x1 >= 8) {
                  if (y1 >= 8) {
                     break clear;
                  }
                  break;
               }
            }
         }
      }

      this.refreshPlayer(rankInfo);
   }

   /**
    * Marks the local player as the winner; the opponent's loss label appears only when there is an
    * opponent.
    */
   public final void showResult() {
      ((TextView)this.findViewById(R.id.tvState1)).setVisibility(View.VISIBLE);
      ((TextView)this.findViewById(R.id.tvState1)).setText("获胜");
      if (this.hasOpponent) {
         ((TextView)this.findViewById(R.id.tvState2)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.tvState2)).setText("败北");
      }

   }

   /**
    * Marks the opponent as the winner; unlike showResult, it sets both labels even when
    * hasOpponent is false.
    */
   public final void showSwappedResult() {
      ((TextView)this.findViewById(R.id.tvState2)).setVisibility(View.VISIBLE);
      ((TextView)this.findViewById(R.id.tvState2)).setText("获胜");
      ((TextView)this.findViewById(R.id.tvState1)).setVisibility(View.VISIBLE);
      ((TextView)this.findViewById(R.id.tvState1)).setText("败北");
   }

   /**
    * Both boards get the theme's sub-background and its cell colors.
    */
   public final void applyTheme(AppThemeEnum theme) {
      ((PkDataLayout)this.findViewById(R.id.pkDataLayout1)).setBackgroundColor(theme.getBgSubColor());
      ((PkDataLayout)this.findViewById(R.id.pkDataLayout2)).setBackgroundColor(theme.getBgSubColor());
      ((PkDataLayout)this.findViewById(R.id.pkDataLayout1)).applyTheme(theme);
      ((PkDataLayout)this.findViewById(R.id.pkDataLayout2)).applyTheme(theme);
      ((TextView)this.findViewById(R.id.tvVS)).setTextColor(theme.getTextColor());
      ((TextView)this.findViewById(R.id.tvTime)).setTextColor(theme.getTextColor());
   }

   public final void refreshPlayer(PkRankInfo rankInfo) {
      int id = rankInfo.getId();
      String headName;
      String displayName;
      switch(id) {
      // Id 0 drives the first board, head and name, and id 1 drives the second; any other id
      // updates nothing.
      case 0:
         ((PkDataLayout)this.findViewById(R.id.pkDataLayout1)).setData(rankInfo.getData(), rankInfo.getUserData());
         b_2.s(this.getContext()).n(rankInfo.getHead()).g(R.drawable.signin_no).q0((RoundedImageView)this.findViewById(R.id.ivHead1));
         TextView nameView1 = (TextView)this.findViewById(R.id.tvName1);
         headName = rankInfo.getName();
         // A null name shows a two-dash placeholder instead.
         displayName = headName != null ? headName : "- -";
         nameView1.setText(displayName);
         break;
      case 1:
         ((PkDataLayout)this.findViewById(R.id.pkDataLayout2)).setData(rankInfo.getData(), rankInfo.getUserData());
         b_2.s(this.getContext()).n(rankInfo.getHead()).g(R.drawable.signin_no).q0((RoundedImageView)this.findViewById(R.id.ivHead2));
         TextView nameView2 = (TextView)this.findViewById(R.id.tvName2);
         headName = rankInfo.getName();
         displayName = headName != null ? headName : "- -";
         nameView2.setText(displayName);
      }

   }
}
