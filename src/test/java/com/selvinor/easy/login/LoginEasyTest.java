/*
 * Checks LoginEasy's sign-in outcomes by recording each listener callback as a word in results,
 * and each account given to onSuccess in accounts. The lists are compared after the login calls.
 * The signin.result system property steers the second test to a cancelled and then a failed
 * outcome. It is cleared after every test, so the success test runs without a leftover value.
 */
package com.selvinor.easy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvinor.easy.login.info.AccountInfo;
import com.selvinor.easy.login.listener.LoginEasyListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginEasyTest {
    /**
     * Callbacks in arrival order; comparing with List.of checks which callbacks fired, that none
     * fired twice and that no other one fired.
     */
    private final List<String> results = new ArrayList<>();
    private final List<AccountInfo> accounts = new ArrayList<>();

    /**
     * Each call builds a fresh activity and a LoginEasy wired to this instance's lists; JUnit
     * makes a new instance per test, so both lists start empty.
     */
    private LoginEasy loginEasy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new LoginEasy(activity, new LoginEasyListener() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                results.add("success");
                accounts.add(accountInfo);
            }

            @Override
            public void onFail() {
                results.add("fail");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onLogout() {
                results.add("logout");
            }
        });
    }

    @After
    public void clearSettings() {
        // System properties live for the whole JVM, so without this a leftover "fail" would reach
        // later tests and turn a success into a failure.
        System.clearProperty("signin.result");
    }

    @Test
    public void tapTapSignInHandsOnTheAccountIdTokenAndName() {
        LoginEasy loginEasy = loginEasy();
        assertTrue(loginEasy.getLoginList().contains(AccountInfo.TYPE_TAPTAP));

        loginEasy.login(AccountInfo.TYPE_TAPTAP);

        // Exactly one callback, a success, so accounts holds the single AccountInfo checked below.
        assertEquals(List.of("success"), results);
        AccountInfo info = accounts.get(0);
        assertEquals(AccountInfo.TYPE_TAPTAP, info.getAccountType());
        assertEquals("local-taptap-user", info.getId());
        assertNotNull(info.getToken());
        assertEquals("Player", info.getName());
        assertTrue(loginEasy.isLogin(AccountInfo.TYPE_TAPTAP));
    }

    @Test
    public void cancelledOrFailedSignInReachesTheListener() {
        LoginEasy loginEasy = loginEasy();
        System.setProperty("signin.result", "cancel");
        // Facebook gets "cancel" and then TapTap gets "fail"; results must list them in that same
        // order, one entry each.
        loginEasy.login(AccountInfo.TYPE_FACEBOOK);
        System.setProperty("signin.result", "fail");
        loginEasy.login(AccountInfo.TYPE_TAPTAP);

        assertEquals(List.of("cancel", "fail"), results);
    }
}
