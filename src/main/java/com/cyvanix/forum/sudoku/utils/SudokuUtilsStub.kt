/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.cyvanix.forum.sudoku.utils

class SudokuUtilsStub
