/*
 * Repeats select with the same builder until the chosen clause yields false.
 */
package kotlinx.coroutines.selects

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * 不停循环执行构造者块，直到构造者块返回false时退出循环
 *
 */
@ExperimentalCoroutinesApi
public suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit) {
    do {
        val cont = select<Boolean>(builder)
    } while (cont)
}
