package app.optional

import java.util.Optional

/**
 * 将 Optional 仅当其存在值时装换为序列。
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<out T>.toSequence(): Sequence<T> {
    // Yields exactly one element when a value is present, otherwise none.
    return if(isPresent) {
        sequenceOf(get())
    }else{
        emptySequence()
    }
}

/**
 * 将 Optional 值返回，不存在时返回一个默认值。
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <R,T: R> Optional<T>.getOrDefault(defaultValue: R): R {
    return if(isPresent){
        get()
    }else{
        defaultValue
    }
}

/**
 * 将 Optional 值返回，不存在时返回一个由 defaultValue 产出的默认值。
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <R,T: R> Optional<T>.getOrElse(defaultValue: () -> R): R {
    return if(isPresent){
        get()
    }else{
        // The lambda runs only when the Optional is empty.
        defaultValue()
    }
}

/**
 * 将 Optional 值返回，不存在返回 null。
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<T>.getOrNull(): T? {
    // Turns an empty Optional into a nullable Kotlin value.
    return orElse(null)
}

/**
 * 当 Optional 值存在时，将此值附加到指定 destination 集合.
 *
 * @return 返回指定的 destination 集合.
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T, C : MutableCollection<in T>> Optional<T>.appendTo(destination: C): C {
    // Leaves destination untouched when empty and returns it so calls can chain.
    if(isPresent) destination.add(get())
    return destination
}

/**
 * 将 Optional 仅当其存在值时装换为列表。
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<out T>.toList(): List<T> =
    if(isPresent) listOf(get())
    else emptyList()


/**
 * 将 Optional 仅当其存在值时装换为集合。
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<out T>.toSet(): Set<T> =
    if(isPresent) setOf(get())
    else emptySet()
