package com.selvinor.easy.union.info;

import android.content.Context;

import app.garrilin.GarriLin;
import app.garrilin.MetaDataUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One process-wide instance, filled from manifest metadata by Companion.init.
 */
public final class UnionConfig {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers (UnionEasy) call the companion's members on the class. */
    public static void init(Context context) {
        Companion.init(context);
    }
    private static final UnionConfig unionConfig = new UnionConfig();

    private UnionConfig() {
    }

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

        public final void setType(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.type = str;
        }

        public final void setDebug(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.isDebug = str;
        }

        public final void setOffLineGame(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.isOffLineGame = str;
        }

        public final void setKey(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.key = str;
        }

        public final void setSecret(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.secret = str;
        }

        public final void setAppId(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.appId = str;
        }
    }

    public final class Vivo {
        private String appId = "";

        public Vivo() {
        }

        public final String getAppId() {
            return this.appId;
        }

        public final void setAppId(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.appId = str;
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

        public final void setAppKey(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.appKey = str;
        }

        public final void setAppId(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.appId = str;
        }
    }
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MetaDataUtil metaDataUtil = MetaDataUtil.INSTANCE;
            // Defaults when metadata is missing: app type "0", debug "false", offline game "true",
            // the rest empty.
            String str = "0";
            String type = metaDataUtil.getMetaData(context, "app_type", str);
            if(type != null) {
                str = type;
            }
            String str2 = "false";
            String isDebug = metaDataUtil.getMetaData(context, "debug_mode", str2);
            if (isDebug != null) {
                str2 = isDebug;
            }
            String str3 = "true";
            String isOffLineGame = metaDataUtil.getMetaData(context, "is_offline_game", str3);
            if (isOffLineGame != null) {
                str3 = isOffLineGame;
            }
            String str4 = "";
            String key = metaDataUtil.getMetaData(context, "app_key", str4);
            if (key == null) {
                key = str4;
            }
            String secret = metaDataUtil.getMetaData(context, "app_secret", str4);
            if (secret == null) {
                secret = str4;
            }
            // union ids are stored with a "#union#" marker that is stripped here
            String unionAppId = metaDataUtil.getMetaData(context, "unionAppId", str4);
            // The marker is removed from every place it occurs, with case kept.
            String replace$default = unionAppId != null ? StringsKt.replace(unionAppId, "#union#", "", false) : null;
            if (replace$default == null) {
                replace$default = str4;
            }
            String unionAppKey = metaDataUtil.getMetaData(context, "unionAppKey", str4);
            // A missing unionAppKey leaves str4 as the empty string; otherwise it takes the
            // stripped key.
            if (unionAppKey == null || (unionAppKey = StringsKt.replace(unionAppKey, "#union#", "", false)) == null) {
            } else {
                str4 = unionAppKey;
            }
            // Logs the app id and app key in plain text.
            GarriLin.log("unionAppId:" + replace$default + ",unionAppKey:" + str4);
            Oppo oppo = UnionConfig.unionConfig.getOppo();
            oppo.setType(str);
            oppo.setDebug(str2);
            oppo.setOffLineGame(str3);
            oppo.setKey(key);
            oppo.setSecret(secret);
            oppo.setAppId(replace$default);
            // One stripped unionAppId is shared by OPPO, vivo and Mi; only Mi gets the app key.
            UnionConfig.unionConfig.getVivo().setAppId(replace$default);
            Mi mi = UnionConfig.unionConfig.getMi();
            mi.setAppId(replace$default);
            mi.setAppKey(str4);
        }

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
