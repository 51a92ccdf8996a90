package com.app.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.LocalStore
import com.app.common.databinding.AppCommonRealnameDialogBinding
import java.util.Calendar

/**
 * 实名认证弹出框: the player enters a name and an ID card number; the birth date in the number
 * tells an adult from a minor. The result is kept in LocalStore. check lets an adult in; a minor
 * sees IndulgeDialog (the time limits of minors are kept by AntiAddictionUIKit, see IndexActivity).
 */
class RealnameDialog(context: Context, private val callback: Callback) : Dialog(context, R.style.CommonDialog) {

    private val binding = AppCommonRealnameDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        binding.continueButton.setOnClickListener { onContinue() }
    }

    private fun onContinue() {
        val name = binding.nameInput.text.toString().trim()
        val birth = birthDate(binding.idCardInput.text.toString().trim().uppercase())
        if (name.isEmpty() || birth == null) {
            callback.onFail(context.getString(R.string.app_common_realname_invalid))
            return
        }
        val adult = isAdult(birth, Calendar.getInstance())
        LocalStore.putBoolean(KEY_REAL_NAME, true)
        LocalStore.putBoolean(KEY_ADULT, adult)
        dismiss()
        callback.onSuccess(adult)
    }

    interface Callback {
        fun onFail(msg: String)

        fun onSuccess(isAdult: Boolean)
    }

    companion object {
        private const val KEY_REAL_NAME = "realname_isRealName"
        private const val KEY_ADULT = "realname_isAdult"
        private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        private const val CHECK_CODES = "10X98765432"

        @JvmStatic
        fun isRealName(): Boolean {
            return LocalStore.getBoolean(KEY_REAL_NAME, false)
        }

        /**
         * Asks for the real name unless it is known; a known player is reported at once.
         */
        @JvmStatic
        fun show(activity: Activity, callback: Callback) {
            if (isRealName()) {
                callback.onSuccess(LocalStore.getBoolean(KEY_ADULT, false))
            } else {
                RealnameDialog(activity, callback).show()
            }
        }

        /**
         * True for an adult. A minor sees IndulgeDialog, and gets false when leaving it. Without a
         * real name the answer is false.
         */
        @JvmStatic
        fun check(context: Context, callback: (Boolean) -> Unit) {
            when {
                !isRealName() -> callback(false)
                LocalStore.getBoolean(KEY_ADULT, false) -> callback(true)
                else -> IndulgeDialog.show(context, object : IndulgeDialog.Callback {
                    override fun onExit() {
                        callback(false)
                    }
                })
            }
        }

        /** The birth date of an 18-character ID card number with a valid check code, else null. */
        private fun birthDate(idCard: String): Calendar? {
            if (!Regex("\\d{17}[\\dX]").matches(idCard)) return null
            val sum = (0 until 17).sumOf { (idCard[it] - '0') * WEIGHTS[it] }
            if (CHECK_CODES[sum % 11] != idCard[17]) return null
            val birth = Calendar.getInstance()
            birth.isLenient = false
            birth.clear()
            birth.set(idCard.substring(6, 10).toInt(), idCard.substring(10, 12).toInt() - 1, idCard.substring(12, 14).toInt())
            return try {
                birth.timeInMillis
                birth
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        private fun isAdult(birth: Calendar, now: Calendar): Boolean {
            val eighteenth = birth.clone() as Calendar
            eighteenth.add(Calendar.YEAR, 18)
            return !now.before(eighteenth)
        }
    }
}
