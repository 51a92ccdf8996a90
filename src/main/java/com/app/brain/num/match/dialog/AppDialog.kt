/*
 * Base class for dialogs drawn as views inside a shared root ViewGroup rather than as system
 * windows. init must receive that root before any show or dismiss call, because mRootView is
 * lateinit. show adds the dialog to the root and pushes it onto a static stack. dismiss removes it
 * and pops the stack. onBackPress sends the back key to the dialog on top of the stack. Subclasses
 * fill in startContent, which runs each time the view is attached, so it can rely on the inflated
 * layout.
 */
package com.app.brain.num.match.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.AppUiUtil
import java.util.Stack

abstract class AppDialog(context: Context, layoutId:Int) : ConstraintLayout(context) {

    /**
     * These flags make repeated show or dismiss calls do nothing. The setters can reset them.
     */
    private var dismissed = false
    private var showed = false
    private var listener: DialogListener?=null

    interface DialogListener{
        fun onDismiss()
        fun onShow()
    }

    init {
        inflate(context,layoutId,this)

    }

    abstract fun startContent(context: Context)

    companion object{
        // One stack shared by every dialog. Its top is the dialog shown most recently.
        private val dialogStack=Stack<AppDialog>()
        @SuppressLint("StaticFieldLeak")
        private lateinit var mRootView:ViewGroup
        fun init(rootView: ViewGroup) {
            mRootView=rootView
        }
        private fun onRootClick(v: View) {  }

        // Returns true when an open dialog took the back press, and false so the caller can handle
        // it.
        fun onBackPress():Boolean{
            return if(dialogStack.isNotEmpty()){
                dialogStack.peek().onBack()
                true
            } else false
        }
    }

    open fun dismiss() {
        if(dismissed) return
        dismissed=true
        // The dialog is removed and the stack popped only while the root has children. The dismiss
        // listener fires only in that case.
        if (mRootView.childCount>0) {
            mRootView.removeView(this)
            dialogStack.pop()
            if(dialogStack.isEmpty()){
                // Once no dialogs remain, the click listener set in show is cleared.
                rootView.setOnClickListener(null)
            }
            listener?.onDismiss()
        }
    }

    open fun onBack() {
        dismiss()
    }

    fun isDismissed():Boolean{
        return dismissed
    }

    fun isShowed(): Boolean {
        return showed
    }

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    fun setOnDialogListener(listener: DialogListener) {
        this.listener = listener
    }

    fun setShowed(showed: Boolean) {
        this.showed = showed
    }

    /**
     * Moves the view below the status bar. The view's layout params must be MarginLayoutParams, or
     * the cast throws.
     */
    fun setTitleBannerMargin(view: View){
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(0, AppUiUtil.getStatusBarHeight(), 0, 0)
        view.layoutParams= marginLayoutParams
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // startContent runs again if the dialog is detached and then attached again.
        startContent(context)
    }

    open fun show(){
        if(showed) return
        showed=true
        // The window's root view consumes clicks while a dialog is shown
        rootView.setOnClickListener { v -> onRootClick(v) }
        mRootView.addView(this)
        dialogStack.push(this)
        listener?.onShow()

    }

    /**
     * Replaces any listener set earlier. Only onDismiss does anything, and the dialog is returned
     * for chaining.
     */
    fun withDismissCallback(action: ()->Unit):AppDialog{
        setOnDialogListener(object : DialogListener{
            override fun onDismiss() {
                action()
            }
            override fun onShow() {  }
        })
        return this
    }

}
