/*
 * Opens the profile screen, waits for OssUploader's client, writes a cropped image where the
 * screen reads it, and reports a successful crop. The test passes once the server's user record
 * has a head that ends in the upload record's code.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.app.Activity
import android.content.Intent
import com.cyvanix.forum.sudoku.dialog.ServerFixture
import com.cyvanix.forum.sudoku.utils.OssUploader
import com.cyvanix.framework.utils.ConstantUtil
import com.weltalia.app.lib.core.CoreApplication
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Edit profile: the cropped avatar goes up through file/upload and OssUploader and becomes the user's head. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreApplication::class)
class AvatarUploadTest {
    @get:Rule
    val fixture = ServerFixture(0)

    @Test
    fun croppedAvatarBecomesTheUsersHead() {
        val activity = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        // Reading client throws until the client is ready; runCatching turns each throw into a
        // false poll.
        fixture.waitUntil { runCatching { OssUploader.client }.isSuccess }
        // the crop screen writes the cropped avatar here and reports REQUEST_CROP
        File(ConstantUtil.getImageFilesPath() + "user_head.jpg").writeBytes(byteArrayOf(-1, -40, 1, 2, 3, -1, -39))
        // onActivityResult is protected, so it is invoked by reflection. The Intent is empty, so
        // the screen has to take the image from the fixed file.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }
            .invoke(activity, UCrop.REQUEST_CROP, Activity.RESULT_OK, Intent())

        fixture.waitUntil { fixture.user.has("head") }
        // The head must end in "/" + code + ".jpg", where code comes from the first upload record.
        val code = fixture.server.store.table("upload")[0].get("code").asString
        assertTrue(fixture.user.get("head").asString.endsWith("/$code.jpg"))
    }
}
