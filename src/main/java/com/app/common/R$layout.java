/*
 * Int constants for the app_common layouts, covering the dialogs and the two activities.
 */
package com.app.common;

public final class R$layout {
    private R$layout() {}

    public static final int app_common_privacy_dialog_layout = 2131427362;
    public static final int app_common_exit_dialog_layout = 2131427359;
    public static final int app_common_indulge_dialog = 2131427360;
    public static final int app_common_terms_activity_layout = 2131427364;
    public static final int app_common_realname_dialog = 2131427363;
    /**
     * Passed to PrivacyActivity's constructor; app_common_terms_activity_layout fills the same
     * role for TermsActivity.
     */
    public static final int app_common_privacy_activity_layout = 2131427361;
    public static final int app_common_age_tip_dialog = 2131427358;
}
