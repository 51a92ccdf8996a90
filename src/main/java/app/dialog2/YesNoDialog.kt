/*
 * A subclassable dialog that only binds the yes-or-no layout.
 */
package app.dialog2

import android.content.Context

import cn.weltalia.app.no.war.R

open class YesNoDialog(context: Context) : GameDialog(context, R.layout.dialog_yes_or_no_layout)
