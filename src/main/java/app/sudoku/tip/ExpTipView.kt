/*
 * Tip view that inflates its layout into itself and looks up its children through a cache keyed by
 * id. showExp writes the amount into tvExp through the exp_tip format string in the default
 * locale, then posts hideTip on a new BaseHandler after 1200 ms.
 */
package app.sudoku.tip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.utils.BaseHandler
import java.util.Locale

class ExpTipView @JvmOverloads constructor(context: Context,attributeSet: AttributeSet?=null,defStyleAttr:Int=0):LinearLayout(context,attributeSet,defStyleAttr){
    private val viewCache=HashMap<Int,View>()
    init {
        inflate(context, R.layout.exp_tip_layout,this)
    }
    fun clearViews(){
        viewCache.clear()
    }
    @Suppress("UNCHECKED_CAST")
    fun <T:View> getChildView(id:Int):T?{
        var cacheView=viewCache[id]
        if (cacheView==null){
            cacheView=findViewById<T>(id)
            if(cacheView!=null){
                viewCache[id]=cacheView
            }
        }
        return cacheView as? T
    }

    fun showExp(exp:Int){
        val tvExp=getChildView<TextView>(R.id.tvExp)!!
        tvExp.text=String.format(Locale.getDefault(),context.getString(R.string.exp_tip),exp)
        val baseHandler=BaseHandler()
        baseHandler.postDelayed({
            hideTip()
        },hideTime)
    }

    companion object{
        private const val hideTime=1200L
        private fun hideTip(){

        }
    }
}
