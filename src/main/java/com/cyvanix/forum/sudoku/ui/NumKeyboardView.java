/*
 * Runs a sudoku keypad of nine digit keys, a delete key, a mark toggle and a reset key, inflated
 * from a layout and wired to the static click handlers. Digit and delete taps update
 * selectedNumber and notify an OnKeyboardListener. The mark key flips a stored config flag and
 * redraws its icon. Callers push per-digit counts through syncNumberCounts, and a digit counted
 * exactly 9 times gets a "display" background while autoGray is on. The theme, number-mode,
 * auto-gray and count setters all end in refreshHighlight, which redraws every key as unselected
 * and then, in number mode, re-marks the selected one.
 */
package com.cyvanix.forum.sudoku.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.utils.Tools;

import dev.kit.app.base.ext.ImageViewExt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>说明(describe)：数字键盘</p>
 */
public final class NumKeyboardView extends LinearLayout {
	/**
	 * Does nothing when Tools.cantOnclik() is true. Otherwise it inverts the stored flag, saves
	 * it, and redraws the icon before notifying the listener, so the listener already sees the
	 * updated icon.
	 */
	public static final void onSignClick(NumKeyboardView numKeyboardView, View v) {
		if (Tools.cantOnclik()) {
			return;
		}
		AppConfigUtil appConfigUtil = AppConfigUtil.GAME_CONFIG_IS_SIGN;
		boolean z = !((Boolean) appConfigUtil.get()).booleanValue();
		appConfigUtil.set(Boolean.valueOf(z));
		numKeyboardView.updateSignIcon();
		OnKeyboardListener onItemClickListener = numKeyboardView.getOnItemClickListener();
		if (onItemClickListener != null) {
			onItemClickListener.onSignChanged(z);
		}
	}

	/**
	 * Only forwards the tap to the listener. It changes no keyboard state and does nothing when no
	 * listener is set.
	 */
	public static final void onResetClick(NumKeyboardView numKeyboardView, View v) {
		OnKeyboardListener onItemClickListener = numKeyboardView.getOnItemClickListener();
		if (onItemClickListener != null) {
			onItemClickListener.onReset();
		}
	}

	/**
	 * Handles the nine digit keys and delete. view is the key the listener was registered on and v
	 * is the clicked view; both are the same key when the click comes through setOnClickListener.
	 * All ten keys are first reset to unselected, and a key is re-marked as selected only in
	 * number mode.
	 */
	public static final void onKeyClick(NumKeyboardView numKeyboardView, View view, View v) {
		numKeyboardView.refreshKeys(
				(TextView) numKeyboardView.findViewById(R.id.tvNum1),
				(TextView) numKeyboardView.findViewById(R.id.tvNum2),
				(TextView) numKeyboardView.findViewById(R.id.tvNum3),
				(TextView) numKeyboardView.findViewById(R.id.tvNum4),
				(TextView) numKeyboardView.findViewById(R.id.tvNum5),
				(TextView) numKeyboardView.findViewById(R.id.tvNum6),
				(TextView) numKeyboardView.findViewById(R.id.tvNum7),
				(TextView) numKeyboardView.findViewById(R.id.tvNum8),
				(TextView) numKeyboardView.findViewById(R.id.tvNum9),
				(AppCompatImageView) numKeyboardView.findViewById(R.id.tvNumDel)
		);
		if (v instanceof TextView) {
			// The digit comes from the key's label, so each digit key must show a parseable
			// integer. A key labelled "7" stores 7 and passes 7 to the listener.
			int num = Integer.parseInt(((TextView) v).getText().toString());
			numKeyboardView.selectedNumber = num;
			OnKeyboardListener onItemClickListener = numKeyboardView.getOnItemClickListener();
			if (onItemClickListener != null) {
				onItemClickListener.onNumberSelected(num);
			}
			if (numKeyboardView.isNumMod()) {
				numKeyboardView.setKeyState(view, true, numKeyboardView.isNumberComplete(num));
				return;
			}
			return;
		}
		// Delete stores 0 as the selection. refreshHighlight reads 0 as "delete is selected" and
		// targets index 9.
		if (v.getId() == R.id.tvNumDel) {
			numKeyboardView.selectedNumber = 0;
			OnKeyboardListener onItemClickListener2 = numKeyboardView.getOnItemClickListener();
			if (onItemClickListener2 != null) {
				onItemClickListener2.onNumberSelected(0);
			}
			if (numKeyboardView.isNumMod()) {
				numKeyboardView.setKeyState(view, true, false);
			}
		}
	}

	static {
		new Companion();
	}

	public static final class Companion {
		private Companion() {
		}
	}

	/**
	 * When false, setKeyState never chooses a display background, so complete digits look like any
	 * other key.
	 */
	public boolean autoGray;

	/**
	 * Maps each digit to its last synced count. It is written only by syncNumberCounts, and a
	 * digit with no entry counts as not complete.
	 */
	public final Map<Integer, Integer> numberCounts;

	/**
	 * When true, one key stays highlighted as the current selection. When false, every key is
	 * drawn unselected.
	 */
	public boolean numMod;

	public OnKeyboardListener onItemClickListener;

	/**
	 * Holds 1..9 for a digit or 0 for delete, starting at 1. It must stay within 0..9 because
	 * refreshHighlight uses it to index the views array.
	 */
	public int selectedNumber;

	/**
	 * Starts as ThemeBlack. It chooses between the black and gray drawable families and supplies
	 * the text and tint colour.
	 */
	public AppThemeEnum theme;

	public boolean easyMode;

	public boolean tutorialMod;

	/**
	 * The listener receives the chosen digit (0 for delete), reset taps, and the new mark-toggle
	 * value.
	 */
	public interface OnKeyboardListener {
		void onNumberSelected(int i);

		void onReset();

		void onSignChanged(boolean z);
	}

	public NumKeyboardView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	/**
	 * theme is assigned before inflation because initListeners ends in updateSignIcon, which reads
	 * theme for its tint.
	 */
	public NumKeyboardView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		this.autoGray = true;
		this.numberCounts = new LinkedHashMap();
		this.theme = AppThemeEnum.ThemeBlack;
		this.selectedNumber = 1;
		inflate(context, R.layout.app_keyboard_layout, this);
		initListeners(context);
	}

	/**
	 * Each key is captured so that onKeyClick receives both the registered key and the clicked
	 * view.
	 */
	private final void setOnClickListener(final View... views) {
		for (final View view : views) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view2) {
					onKeyClick(NumKeyboardView.this, view, view2);
				}
			});
		}
	}

	/**
	 * The reset and sign keys take the theme's plain ripple. The sign icon is tinted only while
	 * marking is off, matching updateSignIcon, which tints only the off icon. The digit keys are
	 * then redrawn in the new colours.
	 */
	public final void applyTheme(final AppThemeEnum appThemeEnum) {
		this.theme = appThemeEnum;
		int i = R.drawable.app_num_ripple_black;
		if (appThemeEnum == AppThemeEnum.ThemeBlack) {
			((AppCompatImageView) findViewById(R.id.tvNumReset)).setBackgroundResource(R.drawable.app_num_ripple_black);
		} else {
			i = R.drawable.app_num_ripple_gray;
			((AppCompatImageView) findViewById(R.id.tvNumReset)).setBackgroundResource(R.drawable.app_num_ripple_gray);
		}
		((AppCompatImageView) findViewById(R.id.tvNumSign)).setBackgroundResource(i);
		ImageViewExt.setTintColor((AppCompatImageView) findViewById(R.id.tvNumReset), appThemeEnum.getTextColor());
		if (!((Boolean) AppConfigUtil.GAME_CONFIG_IS_SIGN.get()).booleanValue()) {
			ImageViewExt.setTintColor((AppCompatImageView) findViewById(R.id.tvNumSign), appThemeEnum.getTextColor());
		}
		refreshHighlight(
				(TextView) findViewById(R.id.tvNum1),
				(TextView) findViewById(R.id.tvNum2),
				(TextView) findViewById(R.id.tvNum3),
				(TextView) findViewById(R.id.tvNum4),
				(TextView) findViewById(R.id.tvNum5),
				(TextView) findViewById(R.id.tvNum6),
				(TextView) findViewById(R.id.tvNum7),
				(TextView) findViewById(R.id.tvNum8),
				(TextView) findViewById(R.id.tvNum9),
				(AppCompatImageView) findViewById(R.id.tvNumDel)
		);
		requestLayout();
	}

	public final OnKeyboardListener getOnItemClickListener() {
		return this.onItemClickListener;
	}

	/**
	 * A digit is complete only when its count is exactly 9, so counts of 8 or 10 both return
	 * false, as does a missing entry.
	 */
	public final boolean isNumberComplete(int i) {
		Integer num;
		Map<Integer, Integer> map = this.numberCounts;
		if (map != null && (num = map.get(Integer.valueOf(i))) != null) {
			return num.intValue() == 9;
		}
		return false;
	}

	public final boolean isNumMod() {
		return this.numMod;
	}

	/**
	 * views must be ordered digits 1..9 then delete, as every caller passes them; the reset pass
	 * looks the keys up by id itself. With selectedNumber 4, views[3] (tvNum4) is marked selected.
	 */
	public final void refreshHighlight(View... views) {
		if (this.numMod) {
			refreshKeys((TextView) findViewById(R.id.tvNum1), (TextView) findViewById(R.id.tvNum2), (TextView) findViewById(R.id.tvNum3), (TextView) findViewById(R.id.tvNum4), (TextView) findViewById(R.id.tvNum5), (TextView) findViewById(R.id.tvNum6), (TextView) findViewById(R.id.tvNum7), (TextView) findViewById(R.id.tvNum8), (TextView) findViewById(R.id.tvNum9), (AppCompatImageView) findViewById(R.id.tvNumDel));
			int i = this.selectedNumber;
			if (i == 0) {
				setKeyState(views[9], true, false);
				return;
			}
			setKeyState(views[i - 1], true, isNumberComplete(i));
			return;
		}
		refreshKeys((TextView) findViewById(R.id.tvNum1), (TextView) findViewById(R.id.tvNum2), (TextView) findViewById(R.id.tvNum3), (TextView) findViewById(R.id.tvNum4), (TextView) findViewById(R.id.tvNum5), (TextView) findViewById(R.id.tvNum6), (TextView) findViewById(R.id.tvNum7), (TextView) findViewById(R.id.tvNum8), (TextView) findViewById(R.id.tvNum9), (AppCompatImageView) findViewById(R.id.tvNumDel));
	}

	/**
	 * Draws every given key unselected. A digit key's completeness comes from its label; a
	 * non-text key such as delete is never complete.
	 */
	public final void refreshKeys(View... views) {
		for (View view : views) {
			if (view instanceof TextView) {
				setKeyState(view, false, isNumberComplete(Integer.parseInt(((TextView) view).getText().toString())));
			} else {
				setKeyState(view, false, false);
			}
		}
	}

	public final void setAutoGray(boolean z) {
		this.autoGray = z;
		refreshHighlight(
				(TextView) findViewById(R.id.tvNum1),
				(TextView) findViewById(R.id.tvNum2),
				(TextView) findViewById(R.id.tvNum3),
				(TextView) findViewById(R.id.tvNum4),
				(TextView) findViewById(R.id.tvNum5),
				(TextView) findViewById(R.id.tvNum6),
				(TextView) findViewById(R.id.tvNum7),
				(TextView) findViewById(R.id.tvNum8),
				(TextView) findViewById(R.id.tvNum9),
				(AppCompatImageView) findViewById(R.id.tvNumDel)
		);
	}

	/**
	 * Stores the flag and only changes visibility; key highlights are not redrawn. Leaving easy
	 * mode makes both keys visible again.
	 */
	public final void setEasy(boolean z) {
		this.easyMode = z;
		if (z) {
			// Landscape keeps the space (INVISIBLE), portrait collapses it (GONE)
			int visibility = getResources().getConfiguration().orientation == 2 ? 4 : 8;
			((AppCompatImageView) findViewById(R.id.tvNumSign)).setVisibility(visibility);
			((AppCompatImageView) findViewById(R.id.tvNumReset)).setVisibility(visibility);
		} else {
			((AppCompatImageView) findViewById(R.id.tvNumReset)).setVisibility(0);
			((AppCompatImageView) findViewById(R.id.tvNumSign)).setVisibility(0);
		}
	}

	/**
	 * The digit and delete keys share onKeyClick, while sign and reset get their own handlers.
	 * updateSignIcon runs last so the icon matches the stored flag from the start.
	 */
	public final void initListeners(Context context) {
		setOnClickListener(
				(TextView) findViewById(R.id.tvNum1),
				(TextView) findViewById(R.id.tvNum2),
				(TextView) findViewById(R.id.tvNum3),
				(TextView) findViewById(R.id.tvNum4),
				(TextView) findViewById(R.id.tvNum5),
				(TextView) findViewById(R.id.tvNum6),
				(TextView) findViewById(R.id.tvNum7),
				(TextView) findViewById(R.id.tvNum8),
				(TextView) findViewById(R.id.tvNum9),
				(AppCompatImageView) findViewById(R.id.tvNumDel)
		);
		((AppCompatImageView) findViewById(R.id.tvNumSign)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				onSignClick(NumKeyboardView.this, view);
			}
		});
		((AppCompatImageView) findViewById(R.id.tvNumReset)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				onResetClick(NumKeyboardView.this, view);
			}
		});
		updateSignIcon();
	}

	/**
	 * Merges rather than replaces. Only keys above 0 are copied, a null count is taken as 0, and
	 * digits missing from the map keep their old count. For example, {0:5, 3:9} ignores key 0 and
	 * makes 3 complete. The keys are then redrawn.
	 */
	public final void syncNumberCounts(Map<Integer, Integer> map) {
		for (int i : map.keySet()) {
			if (i > 0) {
				Integer num = map.get(Integer.valueOf(i));
				if (num == null) {
					num = 0;
				}
				int intValue = num.intValue();
				Integer num2 = this.numberCounts.get(Integer.valueOf(i));
				if (num2 == null) {
					num2 = 0;
				}
				int intValue2 = num2.intValue();
				if (intValue2 != intValue) {
					this.numberCounts.put(Integer.valueOf(i), Integer.valueOf(intValue));
				}
			}
		}
		refreshHighlight(
				(TextView) findViewById(R.id.tvNum1),
				(TextView) findViewById(R.id.tvNum2),
				(TextView) findViewById(R.id.tvNum3),
				(TextView) findViewById(R.id.tvNum4),
				(TextView) findViewById(R.id.tvNum5),
				(TextView) findViewById(R.id.tvNum6),
				(TextView) findViewById(R.id.tvNum7),
				(TextView) findViewById(R.id.tvNum8),
				(TextView) findViewById(R.id.tvNum9),
				(AppCompatImageView) findViewById(R.id.tvNumDel)
		);
	}

	/**
	 * Storing the flag and redrawing immediately moves the highlight onto or off the selected key.
	 */
	public final void setNumMod(boolean z) {
		this.numMod = z;
		refreshHighlight(
				(TextView) findViewById(R.id.tvNum1),
				(TextView) findViewById(R.id.tvNum2),
				(TextView) findViewById(R.id.tvNum3),
				(TextView) findViewById(R.id.tvNum4),
				(TextView) findViewById(R.id.tvNum5),
				(TextView) findViewById(R.id.tvNum6),
				(TextView) findViewById(R.id.tvNum7),
				(TextView) findViewById(R.id.tvNum8),
				(TextView) findViewById(R.id.tvNum9),
				(AppCompatImageView) findViewById(R.id.tvNumDel)
		);
	}

	public final void setOnItemClickListener(OnKeyboardListener onKeyboardListener) {
		this.onItemClickListener = onKeyboardListener;
	}

	/**
	 * i stays 0 (VISIBLE) when the mode is off, so both keys show. When on, sign and reset become
	 * INVISIBLE in landscape and GONE otherwise.
	 */
	public final void setTutorialMod(boolean z) {
		this.tutorialMod = z;
		int i = 0;
		if (z) {
			i = getResources().getConfiguration().orientation == 2 ? 4 : 8;
			((AppCompatImageView) findViewById(R.id.tvNumSign)).setVisibility(i);
		} else {
			((AppCompatImageView) findViewById(R.id.tvNumSign)).setVisibility(0);
		}
		((AppCompatImageView) findViewById(R.id.tvNumReset)).setVisibility(i);
	}

	/**
	 * z means selected and z2 means the digit is complete. The display variant needs both z2 and
	 * autoGray; for example, gray theme, selected and complete gives
	 * app_num_ripple_gray_select_display. Text colour is reset to the theme on every call.
	 */
	public final void setKeyState(View view, boolean z, boolean z2) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(this.theme.getTextColor());
		}
		int i;
		if (!z) {
			if (this.theme == AppThemeEnum.ThemeBlack) {
				i = (!z2 || !this.autoGray) ? R.drawable.app_num_ripple_black : R.drawable.app_num_ripple_black_display;
			} else {
				i = (!z2 || !this.autoGray) ? R.drawable.app_num_ripple_gray : R.drawable.app_num_ripple_gray_display;
			}
			view.setBackgroundResource(i);
			return;
		}
		if (this.theme == AppThemeEnum.ThemeBlack) {
			i = (!z2 || !this.autoGray) ? R.drawable.app_num_ripple_black_select : R.drawable.app_num_ripple_black_select_display;
		} else {
			i = (!z2 || !this.autoGray) ? R.drawable.app_num_ripple_gray_select : R.drawable.app_num_ripple_gray_select_display;
		}
		view.setBackgroundResource(i);
	}

	/**
	 * In the layout editor the config is skipped and the off icon is drawn. The yes icon is set
	 * without a tint, while the off icon takes the theme's text colour.
	 */
	public final void updateSignIcon() {
		Object obj;
		if (isInEditMode()) {
			obj = false;
		} else {
			Object obj2 = AppConfigUtil.GAME_CONFIG_IS_SIGN.get();
			obj = obj2;
		}
		if (((Boolean) obj).booleanValue()) {
			((AppCompatImageView) findViewById(R.id.tvNumSign)).setImageResource(R.drawable.black_ic_sign_yes);
		} else {
			((AppCompatImageView) findViewById(R.id.tvNumSign)).setImageResource(R.drawable.black_ic_sign_off);
			ImageViewExt.setTintColor((AppCompatImageView) findViewById(R.id.tvNumSign), this.theme.getTextColor());
		}
	}
}
