/*
 * Empty Application subclass that adds nothing to the platform's default Application behaviour.
 */
package com.cyvanix.forum.sudoku;

import android.app.Application;

public final class TJApplication extends Application {
}
