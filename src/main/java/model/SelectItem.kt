package model

/** An entry of the arc selector; it shows its name. */
open class SelectItem {
    var name: String = ""
    val label: String get() = name
}
