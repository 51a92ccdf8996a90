package app.dialog4

/** A callback handed one result (AppDialogs.RealnameDialogs.checkRealname passes it to RealnameDialog.check). */
typealias ResultCallback<T> = (T) -> Unit
