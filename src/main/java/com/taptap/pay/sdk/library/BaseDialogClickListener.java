/*
 * Empty implementation of every dialog callback, so that callers can subclass it and override only
 * the events they care about, as CheckLicenseManager does with onNoLicense.
 */
package com.taptap.pay.sdk.library;

class BaseDialogClickListener implements TapAlertDialog.OnDialogClickListener {
    public BaseDialogClickListener() {
    }

    @Override
    public void onNoLicense(TapAlertDialog dialog) {

    }

    @Override
    public void onDownloadTapTap(TapAlertDialog dialog) {

    }

    @Override
    public void onOpenTapTapCN(TapAlertDialog dialog) {

    }

    @Override
    public void onOpenTapTapGlobal(TapAlertDialog dialog) {

    }

    @Override
    public void onCancel() {

    }
}
