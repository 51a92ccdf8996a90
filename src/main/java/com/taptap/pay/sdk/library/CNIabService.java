/*
 * IabService variant that chooses which installed package to bind to and opens that package's page
 * for the running game through a deep link.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.taptap.pay.sdk.library.exceptions.TapTapBaseException;
import com.tds.common.net.util.HostReplaceUtil;

class CNIabService extends IabService {

    private String targetPackageName = null;

    public CNIabService(Activity context) throws TapTapBaseException {
        super(context);
    }

    @Override
    public String getPackageName() {
        // The name is resolved once and cached, so the package lookup runs only while the field is
        // still null.
        if (targetPackageName == null) {
            final PackageManager pm = activity.getPackageManager();
            PackageInfo pi = null;
            try {
                // Any failure here, including the package not being installed, leaves pi null, and
                // the code falls back to the host-replaced default name.
                pi = pm.getPackageInfo("com.taptap.pad", 0);
            } catch (Exception e) {
            }
            targetPackageName = pi == null
                    ? HostReplaceUtil.getInstance().getReplacedHost("com.taptap")
                    : "com.taptap.pad";
        }
        return targetPackageName;
    }

    @Override
    public void openTapTap() {
        Intent intent = new Intent();
        // The link carries this game's own package name as the identifier, so the page opened is
        // the one for this game.
        intent.setData(Uri.parse("taptap://taptap.com/app?identifier=" + activity.getPackageName() + "&license=yes"));
        intent.setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
