/*
 * Subclasses FileProvider without adding any behaviour of its own.
 */
package com.cyvanix.forum.sudoku.utils;

import androidx.core.content.FileProvider;

public final class MyFileProvider extends FileProvider {
}
