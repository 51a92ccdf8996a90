/*
 * Supplies Gson the full List<ThemeBgActivity.Info> type for JSON conversion.
 */
package com.cyvanix.forum.sudoku.activity

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic argument that type erasure would drop.
 */
class InfoListTypeToken : TypeToken<List<ThemeBgActivity.Info>>()
