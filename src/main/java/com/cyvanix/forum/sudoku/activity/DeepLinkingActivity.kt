/*
 * Used as a deep-link entry that starts LauncherActivity only when CoreApplication.isRunActivity
 * is false.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.weltalia.app.lib.core.CoreApplication

class DeepLinkingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // 检测app是否运行
        if (!CoreApplication.isRunActivity) {
            // 启动launcher
            val intent = Intent(this, LauncherActivity::class.java);
            startActivity(intent);
        }

        // Finishes in both cases, so this screen never stays on the back stack.
        finish();
    }
}
