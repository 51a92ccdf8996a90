package com.weltalia.page

import android.content.Context

/** The page type the app's pages extend; all of its behaviour is in [BasePageActivity]. */
open class PageActivity(context: Context) : BasePageActivity(context)
