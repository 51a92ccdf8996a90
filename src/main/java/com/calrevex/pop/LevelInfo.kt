package com.calrevex.pop

/**
 * One NumPop level as the level list and the board read it: its number, board size, difficulty and
 * the stars won on it.
 */
class LevelInfo {
    var level = 0
    var colCount = 0
    var rowCount = 0
    var difficulty = 0
    var starNum = 0
}
