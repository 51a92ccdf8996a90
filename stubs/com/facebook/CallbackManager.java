/* Stand-in for the Facebook SDK (Facebook sign-in): the stand-in's sign-in answers at once, so no activity result is pending here. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
