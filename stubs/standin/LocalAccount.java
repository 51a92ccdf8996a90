/*
 * Stand-in helper (not a vendor SDK): the local account that the sign-in stand-ins (TapSDK, QQ,
 * Oppo, Vivo, Facebook, Google) sign in. Its values come from settings (Java system properties), so
 * the app's own login goes on to the game server stand-in with them:
 *   signin.<vendor>.id    account id     (default "local-<vendor>-user")
 *   signin.<vendor>.name  display name   (default "Player")
 *   signin.result         what the vendor's sign-in screen answers: ok (default), cancel or fail
 */
package standin;

public final class LocalAccount {
    public static final String OK = "ok";
    public static final String CANCEL = "cancel";
    public static final String FAIL = "fail";

    private LocalAccount() {
    }

    public static String id(String vendor) {
        return System.getProperty("signin." + vendor + ".id", "local-" + vendor + "-user");
    }

    public static String name(String vendor) {
        return System.getProperty("signin." + vendor + ".name", "Player");
    }

    /** A session token for the account, made from its id and the sign-in time. */
    public static String token(String vendor) {
        return id(vendor) + "-" + Long.toHexString(System.currentTimeMillis());
    }

    public static String result() {
        return System.getProperty("signin.result", OK);
    }
}
