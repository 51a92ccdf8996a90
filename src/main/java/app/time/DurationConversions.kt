/*
 * Converts durations between kotlin.time and java.time as whole seconds plus a nanosecond part.
 */
package app.time

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@SinceKotlin("1.6")
fun Duration.toJavaDuration(): java.time.Duration {
    return toComponents { seconds, nanoseconds ->
        java.time.Duration.ofSeconds(seconds, nanoseconds.toLong())
    }
}

@SinceKotlin("1.6")
fun java.time.Duration.toKotlinDuration(): Duration {
    // Adding both parts keeps sub-second precision, e.g. 2 s and 500000000 ns give 2.5 s.
    return seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
}
