package anim

/**
 * One item of a group animation. CasGroupAnimator feeds it its progress (0 to 1) within its
 * group's time window. value is the amount shown: it is endValue when the item's window opens and
 * reaches startValue when it closes (NumberMatch's board uses 1 and 0, so a number fades in with
 * value while its cell fill fades out with 1 - value).
 */
class AnimItem {
    /** What the item stands for in the caller's own list. */
    var index = 0
    var startValue = 0f
    var endValue = 1f
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f

    var progress = 0f
        private set

    val value: Float
        get() = endValue + (startValue - endValue) * progress

    fun progress(): Float = progress

    fun updateProgress(progress: Float) {
        this.progress = progress
    }
}
