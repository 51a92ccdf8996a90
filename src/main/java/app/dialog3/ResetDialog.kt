/*
 * Shows a reset confirmation dialog: the yes button is handed to the base dialog's click ids,
 * while the no button and a tap on the root view both dismiss it.
 */
package app.dialog3

import android.view.View
import com.weltalia.page.BasePageActivity
import com.dravorio.island.together.R
import com.dravorio.island.together.databinding.LandDialogResetBinding
import app.base.BaseDialog

class ResetDialog(
    pageActivity: BasePageActivity
): BaseDialog(pageActivity, R.layout.land_dialog_reset){
    val binding: LandDialogResetBinding by lazy {
        LandDialogResetBinding.bind(contentHolder.root);
    }

    override fun refreshView() {
        super.refreshView()
        addClickId(R.id.btYes);
        // These listeners are set in refreshView, so each refresh replaces them rather than adding
        // more.
        binding.btNo.setOnClickListener {
            onConfirmClick(it)
        }
        contentHolder.root.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onConfirmClick(it: View){
        dismiss()
    }

    private fun onCloseClick(it: View){
        dismiss()
    }

}
