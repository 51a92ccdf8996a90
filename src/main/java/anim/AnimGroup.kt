package anim

/**
 * One group of a CasGroupAnimator: all its items run the same progress.
 */
class AnimGroup {
    val items = mutableListOf<AnimItem>()

    fun items(): List<AnimItem> = items
}
