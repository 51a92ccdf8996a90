package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 隔层容器视图；
 */
class FrameContainer : FrameLayout {
    /**
     * 用代码的方式来创建视图元素；
     */
    constructor(_context: Context) : super(_context, null)

    /**
     * 用布局文件的方式来构建视图元素；
     */
    constructor(_context: Context, _attrs: AttributeSet) : this(_context, _attrs, 0)
    /**
     * 指定默认样式来构建视图元素；
     */
    constructor(_context: Context, _attrs: AttributeSet, defStyle: Int) :
            super(_context, _attrs, defStyle)
}
