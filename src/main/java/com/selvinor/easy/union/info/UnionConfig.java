/*
 * Reads login-platform settings from app metadata into one private singleton that holds an Oppo, a
 * Vivo and a Mi settings object. Companion.init, reached through the static init, does the reads
 * and writes the values into those objects. getOppo, getVivo and getMi on the companion then
 * return them. Until init runs, every field holds an empty string. A later init overwrites the
 * same objects rather than replacing them.
 */
package com.selvinor.easy.union.info;

import android.content.Context;

import app.garrilin.GarriLin;
import app.garrilin.MetaDataUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UnionConfig {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers (UnionEasy) call the companion's members on the class. */
    public static void init(Context context) {
        Companion.init(context);
    }
    /**
     * The only instance, since the constructor is private. Every companion getter and init read
     * and write through it.
     */
    private static final UnionConfig unionConfig = new UnionConfig();

    private UnionConfig() {
    }

    /**
     * Oppo, Vivo and Mi are inner classes, so these objects are built here and tied to the
     * singleton. setOppo and the other setters swap in a whole settings object, and the swapped-in
     * object is the one init later fills.
     */
    private Oppo oppo = new Oppo();
    private Vivo vivo = new Vivo();
    private Mi mi = new Mi();


    public final Oppo getOppo() {
        return oppo;
    }

    public final Vivo getVivo() {
        return vivo;
    }

    public final Mi getMi() {
        return mi;
    }

    public final void setOppo(Oppo oppo) {
        Intrinsics.checkNotNullParameter(oppo, "<set-?>");
        this.oppo = oppo;
    }

    public final void setVivo(Vivo vivo) {
        Intrinsics.checkNotNullParameter(vivo, "<set-?>");
        this.vivo = vivo;
    }

    public final void setMi(Mi mi) {
        Intrinsics.checkNotNullParameter(mi, "<set-?>");
        this.mi = mi;
    }

    /**
     * Every field is a String, including isDebug and isOffLineGame, which init fills from metadata
     * text such as "false" or "true".
     */
    public final class Oppo {
        private String type = "";
        private String isDebug = "";
        private String isOffLineGame = "";
        private String key = "";
        private String secret = "";
        private String appId = "";

        public Oppo() {
        }

        public final String getType() {
            return this.type;
        }

        public final String isDebug() {
            return this.isDebug;
        }

        public final String isOffLineGame() {
            return this.isOffLineGame;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getSecret() {
            return this.secret;
        }

        public final String getAppId() {
            return this.appId;
        }

        public final void setType(String type) {
            Intrinsics.checkNotNullParameter(type, "<set-?>");
            this.type = type;
        }

        public final void setDebug(String isDebug) {
            Intrinsics.checkNotNullParameter(isDebug, "<set-?>");
            this.isDebug = isDebug;
        }

        public final void setOffLineGame(String isOffLineGame) {
            Intrinsics.checkNotNullParameter(isOffLineGame, "<set-?>");
            this.isOffLineGame = isOffLineGame;
        }

        public final void setKey(String key) {
            Intrinsics.checkNotNullParameter(key, "<set-?>");
            this.key = key;
        }

        public final void setSecret(String secret) {
            Intrinsics.checkNotNullParameter(secret, "<set-?>");
            this.secret = secret;
        }

        public final void setAppId(String appId) {
            Intrinsics.checkNotNullParameter(appId, "<set-?>");
            this.appId = appId;
        }
    }

    public final class Vivo {
        private String appId = "";

        public Vivo() {
        }

        public final String getAppId() {
            return this.appId;
        }

        public final void setAppId(String appId) {
            Intrinsics.checkNotNullParameter(appId, "<set-?>");
            this.appId = appId;
        }
    }

    public final class Mi {
        private String appKey = "";
        private String appId = "";

        public Mi() {
        }

        public final String getAppKey() {
            return this.appKey;
        }

        public final String getAppId() {
            return this.appId;
        }

        public final void setAppKey(String appKey) {
            Intrinsics.checkNotNullParameter(appKey, "<set-?>");
            this.appKey = appKey;
        }

        public final void setAppId(String appId) {
            Intrinsics.checkNotNullParameter(appId, "<set-?>");
            this.appId = appId;
        }
    }
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each key is read with a default, and a null result also falls back to that default. So
         * no field is ever set to null, which the setters would reject. The Oppo, Vivo and Mi
         * objects all receive the same stripped union id.
         */
        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MetaDataUtil metaDataUtil = MetaDataUtil.INSTANCE;
            // Passed as the default and also used if getMetaData returns null: app_type "0",
            // debug_mode "false", is_offline_game "true".
            String appType = "0";
            String type = metaDataUtil.getMetaData(context, "app_type", appType);
            if(type != null) {
                appType = type;
            }
            String debugMode = "false";
            String isDebug = metaDataUtil.getMetaData(context, "debug_mode", debugMode);
            if (isDebug != null) {
                debugMode = isDebug;
            }
            String offlineGame = "true";
            String isOffLineGame = metaDataUtil.getMetaData(context, "is_offline_game", offlineGame);
            if (isOffLineGame != null) {
                offlineGame = isOffLineGame;
            }
            // Starts as the empty default shared by the app_key, app_secret and union reads. It
            // becomes the stripped unionAppKey only if that read is non-null.
            String strippedAppKey = "";
            String key = metaDataUtil.getMetaData(context, "app_key", strippedAppKey);
            if (key == null) {
                key = strippedAppKey;
            }
            String secret = metaDataUtil.getMetaData(context, "app_secret", strippedAppKey);
            if (secret == null) {
                secret = strippedAppKey;
            }
            // union ids are stored with a "#union#" marker that is stripped here
            String unionAppId = metaDataUtil.getMetaData(context, "unionAppId", strippedAppKey);
            // Removes every "#union#" occurrence, matching case. Example: "#union#123456" becomes
            // "123456", and a value without the marker is kept as it is.
            String strippedAppId = unionAppId != null ? StringsKt.replace(unionAppId, "#union#", "", false) : null;
            if (strippedAppId == null) {
                strippedAppId = strippedAppKey;
            }
            String unionAppKey = metaDataUtil.getMetaData(context, "unionAppKey", strippedAppKey);
            // A missing unionAppKey leaves strippedAppKey as the empty string; otherwise it takes the
            // stripped key.
            if (unionAppKey == null || (unionAppKey = StringsKt.replace(unionAppKey, "#union#", "", false)) == null) {
            } else {
                strippedAppKey = unionAppKey;
            }
            // Logs the final id and key before they are stored.
            GarriLin.log("unionAppId:" + strippedAppId + ",unionAppKey:" + strippedAppKey);
            // Only the Oppo object gets type, debug, offline, app_key and app_secret. Vivo gets
            // just the id, and Mi gets the id and the key.
            Oppo oppo = UnionConfig.unionConfig.getOppo();
            oppo.setType(appType);
            oppo.setDebug(debugMode);
            oppo.setOffLineGame(offlineGame);
            oppo.setKey(key);
            oppo.setSecret(secret);
            oppo.setAppId(strippedAppId);
            UnionConfig.unionConfig.getVivo().setAppId(strippedAppId);
            Mi mi = UnionConfig.unionConfig.getMi();
            mi.setAppId(strippedAppId);
            mi.setAppKey(strippedAppKey);
        }

        /**
         * These return whatever object the singleton holds now, so they reflect both init and any
         * earlier setOppo, setVivo or setMi call.
         */
        public final Oppo getOppo() {
            return unionConfig.getOppo();
        }

        public final Vivo getVivo() {
            return unionConfig.getVivo();
        }

        public final Mi getMi() {
            return unionConfig.getMi();
        }
    }
}
