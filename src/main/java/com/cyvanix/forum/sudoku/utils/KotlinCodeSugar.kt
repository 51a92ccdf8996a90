/*
 * Small extension helpers for animators, lists, files, Gson generic types, rectangles and image
 * tinting. Most return or change their receiver, so calls can be chained where they are used.
 */
package com.cyvanix.forum.sudoku.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvanix.framework.listener.TJAnimatorListener
import java.io.File
import java.lang.reflect.Type

inline fun ViewPropertyAnimator.clearListener(): ViewPropertyAnimator{
    setListener(null)
    return this
}

/**
 * Walks the indices from size-1 down to 0; for an empty list the range -1 downTo 0 is empty, so
 * function never runs.
 */
inline fun <T> List<T>.forEachReversed(function:(T)->Unit){
    for (index in size-1 downTo 0){
        function(get(index))
    }
}
/**
 * listFiles returns null for a path that is not a directory or on an I/O error, and then nothing
 * is visited.
 */
inline fun File.forEachFile(function: (File) -> Unit){
    listFiles()?.let {
        for(file in it){
            function(file)
        }
    }
}

/**
 * The reified anonymous TypeToken keeps the full generic arguments, so a List<Foo> keeps Foo as
 * its element type.
 */
inline fun <reified T>Gson.fromJsonGeneric(json: String?): T? {
    return fromJson(json, object : TypeToken<T>() {}.type)
}

inline fun <reified T> getTypeOf(): Type = object : TypeToken<T>() {}.type

/**
 * addListener adds this listener beside any existing ones, whereas setEndAction below replaces the
 * animator's single listener.
 */
fun ValueAnimator.addEndAction(function:()->Unit):ValueAnimator{
    this.addListener(object: TJAnimatorListener(){
        override fun onAnimationEnd(animation: Animator?) {
            function()
        }
    })
    return this
}

fun ViewPropertyAnimator.setEndAction(function:()->Unit):ViewPropertyAnimator{
    this.setListener(object : TJAnimatorListener(){
        override fun onAnimationEnd(animation: Animator?) {
            function()
        }
    })
    return this
}

fun Rect.setSizeFromBitmap(bitmap:Bitmap){
    set(0,0,bitmap.width,bitmap.height)
}

/** The same tint, called with the view first (CommentSuActivity, AboutActivity, ThemeBgActivity, TutorialActivity). */
@JvmName("tintDrawableOf")
fun tintDrawable(view: ImageView, color: Int) = view.tintDrawable(color)

fun ImageView.tintDrawable(color:Int){
    // Throws if the view has no drawable; the wrapped drawable is set back on the view so the tint
    // applies to what it draws.
    val drawableWrapped = DrawableCompat.wrap(drawable!!)
    DrawableCompat.setTint(drawableWrapped, color)
    setImageDrawable(drawableWrapped)
}
