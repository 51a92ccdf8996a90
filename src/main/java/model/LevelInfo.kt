package model

import app.view.LevelRepository

/** A cell of Together's level list: the level index and its key in [LevelRepository] (data). */
class LevelInfo(val index: Int) {
    var data: String = ""
    val isCompleted: Boolean get() = LevelRepository.isCompleted(data)
}
