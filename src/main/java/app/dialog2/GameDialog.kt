/*
 * Shared base for the game dialogs: passes the layout id to TJDialog with the APP_Dialog style,
 * returns no click ids, and leaves view setup empty.
 */
package app.dialog2

import android.content.Context
import android.view.View
import cn.weltalia.app.no.war.R
import com.cyvanix.framework.dialog.TJDialog

open class GameDialog(context: Context,layoutId:Int):TJDialog(context,layoutId,R.style.APP_Dialog){
    override fun onInitClick(): IntArray? {
        return null
    }

    override fun onInitView(baseView: View) {

    }
}
