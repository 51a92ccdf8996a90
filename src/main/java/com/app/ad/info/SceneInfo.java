/*
 * Holds the settings of one ad scene: a scene id that starts as DEF_SCENE, an ad id, and a must-be
 * flag. Builder creates its SceneInfo up front, and each of its setters writes straight into that
 * object and returns the builder for chaining. build hands back that same instance every time, so
 * setter calls made after build still change the object already returned.
 */
package com.app.ad.info;

import kotlin.jvm.internal.Intrinsics;

/**
 * 场景信息.
 */
public final class SceneInfo {

    /**
     * Scene id that every new SceneInfo keeps until setSceneId replaces it.
     */
    public static final String DEF_SCENE = "_default";

    public static final Companion Companion = new Companion();

    private String sceneId;

    private String adId;

    private boolean isMustBe;


    /**
     * Starts sceneId at DEF_SCENE, so it is never null, while adId stays null until it is set.
     */
    public SceneInfo() {
        this.sceneId = DEF_SCENE;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public boolean isMustBe() {
        return this.isMustBe;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setMustBe(boolean mustBe) {
        this.isMustBe = mustBe;
    }

    public void setSceneId(String sceneId) {
        // The Kotlin check throws on a null argument, so sceneId can never be set to null.
        Intrinsics.checkNotNullParameter(sceneId, "<set-?>");
        this.sceneId = sceneId;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    /**
     * 构造器.
     */
    public static final class Builder {

        private final SceneInfo sceneInfo = new SceneInfo();

        public final SceneInfo build() {
            return this.sceneInfo;
        }

        public final Builder setAdId(String adId) {
            this.sceneInfo.setAdId(adId);
            return this;
        }

        public final Builder setMustBe(boolean mustBe) {
            this.sceneInfo.setMustBe(mustBe);
            return this;
        }

        public final Builder setSceneId(String sceneId) {
            Intrinsics.checkNotNullParameter(sceneId, "string");
            this.sceneInfo.setSceneId(sceneId);
            return this;
        }
    }
}
