/*
 * Asks for a name in a text field and hands it back to the calling screen as the activity result.
 * Confirm reads the field: non-empty text is returned under the "name" extra with RESULT_OK and
 * the screen closes, while empty text shows a toast and keeps the screen open. Cancel closes with
 * RESULT_CANCELED. Views come from a per-instance id cache, filled lazily once onInitView has set
 * the layout.
 */
package com.cyvanix.forum.sudoku.activity.tv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.activity.AppActivity;
import com.cyvanix.framework.utils.Tools;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TvLoginActivity extends AppActivity{
    public Map<Integer,View> viewCache = new LinkedHashMap<>();
    public static final void onConfirmClick(TvLoginActivity activity, View view) {
        String name = ((EditText) activity.findCachedView(R.id.etData)).getText().toString();
        // Text is not trimmed, so whitespace-only input counts as non-empty and is returned.
        if (name.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        } else {
            Tools.showToast(activity.getString(2131755323));
        }
    }

    public static final void onCancelClick(TvLoginActivity activity, View view) {
        // No Intent is passed, so the caller receives no extras.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    // Looks up a view by id, caching found views.
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if(view==null){
            view = findViewById(id);
            // Misses are not cached, so a missing id is looked up again on every call.
            if(view==null){
                return null;
            }
            viewCache.put(id,view);
        }
        return view;
    }

    @Override
    public void onInitView() {
        // The layout must be set before the lookups below, or findCachedView returns null and the
        // calls fail.
        setContentView(2131427468);
        findCachedView(R.id.fw_dialog_win_bt_continue).setOnClickListener(v -> onConfirmClick(TvLoginActivity.this,v));
        findCachedView(R.id.fw_dialog_win_bt_cancel).setOnClickListener(v -> onCancelClick(TvLoginActivity.this,v));
    }

    /**
     * Nothing is loaded here; the result depends only on what the user types.
     */
    @Override
    public void onLoadData() {
    }
}
