package anim

/**
 * Items that animate together; CasGroupAnimator starts the groups one after another in list
 * order. key is the caller's own sort key.
 */
class AnimGroup {
    var key = 0
    val items: MutableList<AnimItem> = ArrayList()

    fun items(): List<AnimItem> = items
}
