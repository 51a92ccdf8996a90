/*
 * Runs the license check loop for the activity held by TapTapLicense. A check runs on a background
 * thread whenever that activity resumes or a purchases-updated broadcast arrives. On failure it
 * either launches the check activity for a result or shows a no-license dialog that opens the
 * store app and then listens for the broadcast. On success it hides the progress dialog, brings
 * the game's task to the front, and unbinds the service, lifecycle callbacks and receiver.
 * checkLock limits background checks to one at a time, and activityResultStatus stops a resume
 * from starting a check while a check activity is pending or has just returned.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

class CheckLicenseManager {

    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * Values of activityResultStatus: NULL means no check activity is pending, SENT means one has
     * been launched, and BACK means its result has arrived, so the next resume is skipped once.
     */
    private static final int ACTIVITY_RESULT_NULL = 0;
    private static final int ACTIVITY_RESULT_SENT = 1;
    private static final int ACTIVITY_RESULT_BACK = 2;

    private int activityResultStatus;

    private final IabService service;
    /**
     * Set before a background check starts and cleared when it ends; a broadcast or resume that
     * arrives in between is dropped rather than queued.
     */
    private boolean checkLock;
    /**
     * Random code in the range 0 to 999 for the check activity; onActivityResult ignores results
     * that carry any other code.
     */
    private int secureRandomRequestCode;
    private TapAlertDialog progressDialog = null;
    /**
     * Read in onActivityDestroyed to decide whether the service and listeners should be torn down.
     */
    private final AtomicBoolean successLicensed = new AtomicBoolean(false);
    private final IntentFilter filter = new IntentFilter("com.taptap.vending.billing.PURCHASES_UPDATED");
    /**
     * Keeps the receiver from being registered twice and from being unregistered when it was never
     * registered.
     */
    private boolean hasBroadcastRegistered = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkLock) {
                return;
            } else {
                checkLock = true;
            }
            UIHelper.runAsyncThread(new Runnable() {
                @Override
                public void run() {
                    boolean result = TapTapLicense.getInstance().checkLicense(service, true);
                    Log.i("CheckLicenseManager", "receive broadcast receiver " + result);
                    if (result) {
                        successLicensed.set(true);
                        notifyLicenseResult(true, false);
                    } else {
                        successLicensed.set(false);
                        notifyLicenseResult(false, false);
                    }
                    // Cleared only after notifyLicenseResult returns, so any broadcast that
                    // arrives during the check is ignored.
                    checkLock = false;
                }
            });
        }
    };

    private Application.ActivityLifecycleCallbacks activityLifeCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(final Activity activity) {
            // Only the activity held by TapTapLicense triggers checks; the app's other activities
            // are ignored.
            if (activity != TapTapLicense.getInstance().getActivity()) {
                return;
            }
            if (activityResultStatus == ACTIVITY_RESULT_SENT) {
                return;
            }
            // Returning from the check activity resumes the game after onActivityResult has
            // already handled the result, so this one resume is consumed and the status is reset.
            if (activityResultStatus == ACTIVITY_RESULT_BACK) {
                activityResultStatus = ACTIVITY_RESULT_NULL;
                return;
            }
            if (checkLock) {
                return;
            } else {
                checkLock = true;
            }
            UIHelper.runAsyncThread(new Runnable() {
                @Override
                public void run() {
                    boolean result = TapTapLicense.getInstance().checkLicense(service, true);
                    notifyLicenseResult(result, false);
                    checkLock = false;
                }
            });
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.i("CheckLicenseManager", "onActivityDestroyed");
            // Teardown happens only after a success; after a failure the service, callbacks and
            // receiver stay in place so that later resumes can check again.
            if (successLicensed.get()) {
                finishService(activity);
            }
        }
    };

    /**
     * Requires TapTapLicense to already hold an activity; the callbacks registered here stay in
     * place until finishService runs for that same activity.
     */
    public CheckLicenseManager(IabService service) {
        this.service = service;
        TapTapLicense.getInstance().getActivity().getApplication().registerActivityLifecycleCallbacks(activityLifeCallback);
    }

    private void checkLicenseByIntent(Fragment fragment, Intent serviceIntent) {
        // Marked SENT before the launch; if the launch throws, the status goes back to NULL so the
        // next resume can start a check.
        activityResultStatus = ACTIVITY_RESULT_SENT;
        secureRandomRequestCode = new Random().nextInt(1000);
        try {
            fragment.startActivityForResult(serviceIntent, secureRandomRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            activityResultStatus = ACTIVITY_RESULT_NULL;
        }
    }

    private void finishService(Activity activity) {
        Log.i("CheckLicenseManager", "finishService");
        // The service unbind and callback removal happen only for the tracked activity, while the
        // receiver is unregistered for whichever activity is passed in, and any error from that is
        // swallowed.
        if (activity == TapTapLicense.getInstance().getActivity()) {
            if (service != null) {
                service.destroy();
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifeCallback);
        }
        if (hasBroadcastRegistered) {
            hasBroadcastRegistered = false;
            Log.i("CheckLicenseManager", "unregister receiver");
            try {
                activity.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private Intent getCheckIntent(Activity context) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.play.taptap.billing.CheckLicenseAct");
        // With no service set, no target package is given, so any app that handles this action can
        // receive the intent.
        if (service != null) {
            serviceIntent.setPackage(service.getPackageName());
        }
        serviceIntent.putExtra("apiVersion", 3);
        serviceIntent.putExtra("packageName", context.getPackageName());
        serviceIntent.putExtra("wakeUp", 0);
        return serviceIntent;
    }

    private void moveGameToFront() {
        int taskId = TapTapLicense.getInstance().getActivity().getTaskId();
        ActivityManager manager = (ActivityManager) TapTapLicense.getInstance().getActivity().getSystemService(Activity.ACTIVITY_SERVICE);
        if (manager != null) {
            // MOVE_TASK_WITH_HOME also places the home screen behind the game's task.
            manager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    /**
     * result_CallBack is true only when the call comes from onActivityResult, so
     * TapTapLicense.notifyLicenseSuccess fires only for results returned by the check activity,
     * not for background rechecks.
     */
    private void notifyLicenseResult(boolean result, boolean result_CallBack) {
        // Reset here so that the next resume may start a check again.
        activityResultStatus = ACTIVITY_RESULT_NULL;
        successLicensed.set(result);
        if (result) {
            if (result_CallBack) {
                TapTapLicense.notifyLicenseSuccess("onsuccess");
            }
            // UI work is posted to the main handler because callers include background threads.
            UIHelper.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    moveGameToFront();
                }
            });
            // Runs on the calling thread and may finish before the posted hideProgress does.
            finishService(TapTapLicense.getInstance().getActivity());
        } else {
            UIHelper.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent serviceIntent = getCheckIntent(TapTapLicense.getInstance().getActivity());
                    List<ResolveInfo> apps = TapTapLicense.getInstance().getActivity().getPackageManager().queryIntentActivities(serviceIntent, 0);
                    // If some activity handles the check action, it is launched for a result;
                    // otherwise a dialog offers to open the store app, and showLoading's receiver
                    // then waits for a purchases-updated broadcast.
                    if (apps != null && apps.size() > 0) {
                        Fragment fragment = TapTapLicense.getInstance().getFragment();
                        checkLicenseByIntent(fragment, serviceIntent);
                    } else {
                        UIHelper.showNoLicensed(TapTapLicense.getInstance().getActivity(), new BaseDialogClickListener() {
                            @Override
                            public void onNoLicense(TapAlertDialog tapAlertDialog) {
                                tapAlertDialog.dismiss();
                                showLoading();
                                service.openTapTap();
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Returns the code of the most recent launch, or 0 if there has been none.
     */
    public int getRequestCode() {
        return secureRandomRequestCode;
    }


    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The host must pass its activity results here; a result with a non-matching request code only
     * updates the status and hides the progress dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CheckLicenseManager", "onActivityResult");
        // Set for every result, even one with a foreign code, so the game's next resume does not
        // start a check.
        activityResultStatus = ACTIVITY_RESULT_BACK;
        hideProgress();
        if (requestCode == secureRandomRequestCode) {
            // Licensed only when resultCode is RESULT_OK and the RESPONSE_CODE extra equals OK
            // (0); a missing extra defaults to ERROR (6), which counts as not licensed.
            boolean licensed = resultCode == Activity.RESULT_OK && data.getIntExtra(RESPONSE_CODE, IabService.BILLING_RESPONSE_RESULT_ERROR) == IabService.BILLING_RESPONSE_RESULT_OK;
            final Activity activity = TapTapLicense.getInstance().getActivity();
            if (licensed) {
                long date = Settings.getLicensedDate(activity);
                Activity curActivity = TapTapLicense.getInstance().getActivity();
                // The first success stores the licensed date; a later success stores the second
                // date only if it is still 0; once both are set, nothing changes.
                if (date == 0) {
                    Settings.setLicensedDate(curActivity);
                } else if (Settings.getLicensedDateAfterFiveDays(curActivity) == 0) {
                    Settings.setLicensedDateAfterFiveDays(TapTapLicense.getInstance().getActivity());
                }
                notifyLicenseResult(true, true);
            } else {
                UIHelper.showNoLicensed(activity, new BaseDialogClickListener() {
                    @Override
                    public void onNoLicense(TapAlertDialog tapAlertDialog) {
                        tapAlertDialog.dismiss();
                        showLoading();
                        service.openTapTap();
                    }
                });
            }
        }
    }


    /**
     * Replaces progressDialog with a new checking dialog and registers the receiver only once, so
     * later broadcasts trigger rechecks until finishService unregisters it.
     */
    public void showLoading() {
        Log.i("CheckLicenseManager", "showCheckingUI");
        progressDialog = UIHelper.showChecking(TapTapLicense.getInstance().getActivity(), null);
        if (!hasBroadcastRegistered) {
            hasBroadcastRegistered = true;
            Log.i("CheckLicenseManager", "register receiver");
            TapTapLicense.getInstance().getActivity().registerReceiver(mReceiver, filter);
        }
    }

}
