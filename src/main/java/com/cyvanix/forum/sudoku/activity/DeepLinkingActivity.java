/*
 * Pass-through activity that starts LauncherActivity only when
 * CoreApplication.Companion.isRunActivity() is false, then finishes itself in either case so it
 * never stays on the back stack.
 */
package com.cyvanix.forum.sudoku.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weltalia.app.lib.core.CoreApplication;

public final class DeepLinkingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only start the launcher when the app is not already running
        if(!CoreApplication.Companion.isRunActivity()){
            Intent intent = new Intent(this,LauncherActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
