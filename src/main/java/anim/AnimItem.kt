package anim

/**
 * One animated cell: its index on the board, where it moves from and to, and its progress 0..1.
 */
class AnimItem {
    var index = 0
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var progress = 0f

    fun progress(): Float = progress

    fun updateProgress(progress: Float) {
        this.progress = progress
    }
}
