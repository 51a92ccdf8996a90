/*
 * Base class for talking to the store app's billing service. The constructor looks up the package
 * chosen by the subclass's getPackageName, loads its icon and an optional label from its
 * meta-data, and throws if the package is missing or if the SHA-1 fingerprint of its first signing
 * certificate differs from the pinned value. After construction, connect binds the remote service,
 * checkLicense queries it over that binding, and destroy unbinds it. connect and checkLicense both
 * refuse to run on the main thread and block for up to 2 seconds waiting for a callback.
 */
package com.taptap.pay.sdk.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.play.taptap.service.ICheckLicenseCallback;
import com.play.taptap.service.IInAppBillingService;
import com.taptap.pay.sdk.library.exceptions.TapTapBaseException;
import com.taptap.pay.sdk.library.exceptions.TapTapConnectException;
import com.taptap.pay.sdk.library.exceptions.TapTapNotInstalledException;
import com.taptap.pay.sdk.library.exceptions.TapTapSignatureCheckException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

abstract class IabService {

    /**
     * Pinned fingerprint in the same colon-separated uppercase hex format that byte2HexFormatted
     * produces, so the two can be compared as plain strings.
     */
    private static final String SHA1CERT = "A9:99:C3:23:96:07:DC:BC:9C:7A:2B:49:52:4B:27:BA:14:BA:21:D5";

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    protected Activity activity;

    private Drawable iconDrawable = null;
    private CharSequence label;

    private PackageManager pm;

    private ServiceConnection connection = null;

    private IInAppBillingService inAppBillingService;

    /**
     * The subclass's getPackageName runs here, before the subclass's own field initializers; it
     * can rely only on activity, which is set first.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public IabService(Activity activity) throws TapTapBaseException {
        this.activity = activity;
        pm = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_META_DATA);
            } else {
                packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
            }
            // An exception in this block is only printed; because packageInfo is already set by
            // then, the signature check below still runs.
            if (packageInfo != null) {
                iconDrawable = packageInfo.applicationInfo.loadIcon(pm);
                Bundle bundle = packageInfo.applicationInfo.metaData;
                if (bundle.containsKey("taptap_sdk_label")) {
                    label = bundle.getCharSequence("taptap_sdk_label");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            throw new TapTapNotInstalledException(getPackageName() + " not installed");
        } else if (!signatureRight(packageInfo)) {
            throw new TapTapSignatureCheckException("Signature Error");
        }
    }

    public abstract void openTapTap();

    public abstract String getPackageName();

    /**
     * Joins bytes as two-digit uppercase hex separated by colons.
     */
    private String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // toHexString sign-extends negative bytes: -1 gives "ffffffff", which is cut to its
            // last two characters, "ff"; 10 gives "a", which is padded to "0a". So {10, -1}
            // becomes "0A:FF".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) {
                str.append(':');
            }
        }
        return str.toString();
    }

    private boolean signatureRight(PackageInfo packageInfo) {
        Signature[] signatures = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            signatures = packageInfo.signingInfo.getApkContentsSigners();
        } else {
            signatures = packageInfo.signatures;
        }
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        // Only the first signer is compared.
        Signature sig = signatures[0];
        byte[] signatureBytes = sig.toByteArray();
        InputStream input = new ByteArrayInputStream(signatureBytes);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cf == null) {
            return false;
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c == null) {
            return false;
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
        }
        // Every failure along the way, whether no signers, no factory, a bad certificate or no
        // digest, results in false.
        if (TextUtils.isEmpty(hexString)) return false;
        hexString = hexString.trim();
        return TextUtils.equals(hexString, SHA1CERT);
    }

    /**
     * Needs an earlier successful connect; without a bound service it returns false.
     */
    public boolean checkLicense() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Must not called on main thread");
        }
        if (inAppBillingService == null) {
            return false;
        }
        // Starts at 1, which is not OK, so a timeout with no callback gives false.
        final AtomicInteger confirm = new AtomicInteger(1);
        final Object lock = new Object();

        try {
            inAppBillingService.checkLicense(3, activity.getPackageName(), 0, new ICheckLicenseCallback.Stub() {
                @Override
                public void onResultBack(int response) throws RemoteException {
                    confirm.set(response);
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            });
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }

        // Waits at most 2000 ms; if the callback fires before this wait begins, the notify is
        // missed, but confirm already holds the response, so the only cost is the full wait. An
        // interrupt is printed, and the value is then read as usual.
        synchronized (lock) {
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean result = confirm.get() == BILLING_RESPONSE_RESULT_OK;
        if (result) {
            // Same date bookkeeping as in CheckLicenseManager.onActivityResult: the first date is
            // set on the first success, and the second date once after that.
            long date = Settings.getLicensedDate(activity);
            if (date == 0) {
                Settings.setLicensedDate(activity);
            } else if (Settings.getLicensedDateAfterFiveDays(activity) == 0) {
                Settings.setLicensedDateAfterFiveDays(activity);
            }
        }
        return result;
    }

    public boolean connect() throws TapTapBaseException {
        // Returns at once when already bound.
        if (connection != null && inAppBillingService != null) {
            return true;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Must not called on main thread");
        }
        final AtomicBoolean result = new AtomicBoolean(false);
        final Object lock = new Object();
        // The lock is held from before bindService until wait releases it, so the callback's
        // synchronized notify cannot run before this thread is waiting, and the wakeup cannot be
        // lost.
        synchronized (lock) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name,
                                               IBinder service) {
                    inAppBillingService = IInAppBillingService.Stub.asInterface(service);
                    result.set(true);
                    synchronized (lock) {
                        lock.notify();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clears the binder so checkLicense returns false until the service
                    // reconnects; result is left unchanged.
                    inAppBillingService = null;
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            };

            Intent serviceIntent = new Intent();
            serviceIntent.setComponent(new ComponentName(getPackageName(), "com.play.taptap.service.InAppBillingService"));
            boolean connect = false;
            try {
                connect = activity.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                // Any exception thrown by bindService is turned into TapTapConnectException.
                throw new TapTapConnectException("can not connect to service of  " + getPackageName());
            }
            // If the bind is refused, connection is cleared so that a later call tries again.
            if (!connect) {
                connection = null;
                result.set(false);
            } else {
                try {
                    // On a timeout, result stays false but connection stays set; a late
                    // onServiceConnected still fills inAppBillingService, so a later connect
                    // returns true at once.
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.get();
    }

    /**
     * Can be called more than once: after the first call, connection is null and nothing happens.
     */
    public void destroy() {
        Log.e("IabService", "destroy");
        if (connection != null) {
            activity.unbindService(connection);
            connection = null;
            inAppBillingService = null;
        }
    }

    /**
     * Null if loading the icon failed; likewise, getLabel returns null when the taptap_sdk_label
     * meta-data key is absent.
     */
    public final Drawable getIcon() {
        return iconDrawable;
    }

    public final CharSequence getLabel() {
        return label;
    }


}
