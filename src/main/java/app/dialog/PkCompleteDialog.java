/*
 * Fills in the result dialog for a PK game. The local player's avatar and name come from
 * AppConfigUtil. Times, coins and glory come from CompleteResultResponse.Info. The opponent's row
 * comes from an optional PkPlayerInfo. Win or loss depends only on whether rewardCoin is positive,
 * and that choice sets both the title string and the colour of the glory change.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.PkPlayerInfo;
import com.cyvanix.forum.sudoku.msg.response.CompleteResultResponse;
import com.cyvanix.forum.sudoku.ui.SudokuView;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.utils.Tools;

import app.network.LottieColorUtil;

import f.p.c.h_2;

public final class PkCompleteDialog extends BaseDialog {
    public PkCompleteDialog(Context context) {
        super(context, R.layout.dialog_pk_complete_layout);
        h_2.e(context, "context");
    }

    @Override
    public void onInitView(View baseView) {
        h_2.e(baseView, "baseView");
        setCanOutsideClose(false);
    }

    public final void showResult(CompleteResultResponse.Info info, PkPlayerInfo oppInfo) {
        h_2.e(info, "info");
        // The dialog is shown before its views are filled, so every setText call below acts on a
        // window that is already visible.
        super.show();
        String headUrl = (String) AppConfigUtil.USER_HEAD_URL.get();
        String userName = (String) AppConfigUtil.USER_NAME.get();
        d.d.a.b_2.s(getContext()).n(headUrl).g(R.drawable.signin_no).q0((RoundedImageView) findViewById(R.id.ivHead1));
        ((TextView) findViewById(R.id.tvName1)).setText(userName);
        ((TextView) findViewById(R.id.tvTime1)).setText(SudokuView.helper.toTimeStr(info.time));
        ((TextView) findViewById(R.id.tvReward)).setText(String.valueOf(info.rewardCoin));
        ((AppCompatTextView) findViewById(R.id.tvGlory)).setText(String.valueOf(info.glory));
        // A negative change goes through String.valueOf, which already includes the minus sign, so
        // -5 shows as "-5". Zero and positive values take the other branch, which is built from
        // "+" and the number.
        int gloryAdd = info.gloryAdd;
        ((TextView) findViewById(R.id.tvRankR)).setText(gloryAdd >= 0 ? h_2.m("+", Integer.valueOf(gloryAdd)) : String.valueOf(gloryAdd));
        // A positive coin reward counts as a win. A reward of zero or less takes the failure
        // branch, which also recolours the Lottie animation and the glory change with app_red.
        if (info.rewardCoin > 0) {
            ((TextView) findViewById(R.id.tvWinTitle)).setText(Tools.getResString(R.string.pk_win_title));
            ((TextView) findViewById(R.id.tvRankR)).setTextColor(Tools.getResColor(R.color.app_color));
        } else {
            ((TextView) findViewById(R.id.tvWinTitle)).setText(Tools.getResString(R.string.pk_fail_title));
            LottieAnimationView lottieView = (LottieAnimationView) findViewById(R.id.lottieView);
            h_2.d(lottieView, "lottieView");
            LottieColorUtil.setColor(lottieView, Tools.getResColor(R.color.app_red));
            ((TextView) findViewById(R.id.tvRankR)).setTextColor(Tools.getResColor(R.color.app_red));
        }
        // When no opponent info is given, the second player's avatar, name and time are not
        // touched and keep their layout defaults.
        if (oppInfo != null) {

            d.d.a.b_2.s(getContext()).n(oppInfo.userHead).g(R.drawable.signin_no).q0((RoundedImageView) findViewById(R.id.ivHead2));

            ((TextView) findViewById(R.id.tvName2)).setText(oppInfo.userName);
            ((TextView) findViewById(R.id.tvTime2)).setText(SudokuView.helper.toTimeStr(oppInfo.completeTime));
        }
    }
}
