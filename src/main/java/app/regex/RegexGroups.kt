/*
 * Looks up a regex group by name, and throws when the collection cannot resolve names.
 */
package app.regex

import kotlin.SinceKotlin

@SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    (this as? MatchNamedGroupCollection)?.let { return it[name] }
    throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
}
