/*
 * Subclasses WXActivity, and its onCreate only hands off to the base class.
 */
package com.cyvanix.forum.sudoku.wxapi

import android.os.Bundle
import com.selvinor.easy.login.activity.WXActivity

class WXEntryActivity : WXActivity()
{
    
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }
}
