/*
 * Shows a reply input capped at MAX_LENGTH characters, with a live counter of the current length
 * against that limit. onInitView installs the length filter, writes the starting count of zero and
 * attaches a watcher that refreshes the counter and its color on every edit. Callers read the text
 * with getInputText and reset it with clearInput.
 */
package com.cyvanix.forum.sudoku.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.framework.utils.Tools;

import app.dialog.BaseDialog;

import java.util.Locale;

public final class ReplyAddDialog extends BaseDialog {
    /**
     * Enforced by the input filter and shown as the counter's upper bound.
     */
    public static final int MAX_LENGTH = 120;

    public ReplyAddDialog(Context context) {
        super(context, R.layout.dialog_reply_add_layout);
    }

    @Override
    public void onInitView(View baseView) {
        ((EditText) findViewById(R.id.etData)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        ((TextView) findViewById(R.id.tvTextNum)).setText(String.format(Locale.getDefault(), Tools.getResString(R.string.comment_text_num), 0, MAX_LENGTH));
        ((EditText) findViewById(R.id.etData)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full length rather than count, which is only the size of the
                // changed span. The filter keeps the length at or below MAX_LENGTH, so the red
                // color applies exactly when it reaches 120.
                int length = ((EditText) findViewById(R.id.etData)).getText().length();
                ((TextView) findViewById(R.id.tvTextNum)).setText(String.format(Locale.getDefault(), Tools.getResString(R.string.comment_text_num), length, MAX_LENGTH));
                ((TextView) findViewById(R.id.tvTextNum)).setTextColor(length >= MAX_LENGTH ? 0xffff0000 : Tools.getResColor(R.color.fw_black_left));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String getInputText() {
        return ((EditText) findViewById(R.id.etData)).getText().toString();
    }

    /**
     * Setting empty text fires the watcher, which resets the counter to 0 and restores its normal
     * color.
     */
    public void clearInput() {
        ((EditText) findViewById(R.id.etData)).setText("");
    }
}
