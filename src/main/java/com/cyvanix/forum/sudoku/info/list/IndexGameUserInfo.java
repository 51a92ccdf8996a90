/*
 * Adds no fields or behaviour to IndexGameItemInfo. It is only a separate type.
 */
package com.cyvanix.forum.sudoku.info.list;

public class IndexGameUserInfo extends IndexGameItemInfo {
}
