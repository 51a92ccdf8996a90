package app.privacy;

import app.config2.AppCore;

/**
 * The policy url for different language
 */
public final class PolicyUrls {
    public static final PolicyUrls INSTANCE = new PolicyUrls();

    /**
     * The url of the terms page.
     */
    public String getTermUrl() {
        if (AppCore.isInChina()) {
            return "file:///android_asset/html/term.htm";
        }

        return "file:///android_asset/html/term_en.htm";
    }

    /**
     * The url of the privacy page.
     */
    public String getPrivacyUrl() {
        if (AppCore.isInChina()) {
            return "file:///android_asset/html/privacy.htm";
        }

        return "file:///android_asset/html/privacy_en.htm";
    }
}
