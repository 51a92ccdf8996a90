/*
 * Empty final subclass of FileProvider; all its behaviour comes from the androidx base class.
 */
package com.cyvanix.forum.sudoku.provider;

import androidx.core.content.FileProvider;

public final class MiFileProvider extends FileProvider  {}
