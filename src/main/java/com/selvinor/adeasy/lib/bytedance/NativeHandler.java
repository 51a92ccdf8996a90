/*
 * Loads one native express ad per request through TTAdSdk and places its rendered view in the
 * caller's ViewGroup. onShowAd builds an AdSlot sized to the container width, and
 * MyNativeExpressAdListener receives the result, reports onAdLoad, attaches an
 * ExpressAdInteractionListener, starts rendering and stores the ad in expressAds under the tag.
 * The interaction listener swaps the container's children for the ad view on render success and
 * forwards click, show and render failure to the BaseNativeHandler listener. onDestroy frees the
 * ad stored for a tag, or every stored ad.
 */
package com.selvinor.adeasy.lib.bytedance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selvinor.adeasy.base.handler.BaseNativeHandler;
import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.utils.ADEasyTools;

import f.o.c.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Native express ads for the byteDance group; at most one loaded ad is kept per tag, and a new
 * load for the same tag replaces the map entry and destroys the old ad.
 */
public final class NativeHandler extends BaseNativeHandler {

    /**
     * Insertion-ordered map from tag to the latest ad loaded for it; in this class entries are
     * added only in onNativeExpressAdLoad and removed only in onDestroy.
     */
    public final Map<String, TTNativeExpressAd> expressAds = new LinkedHashMap<>();

    public NativeHandler() {
    }

    @Override
    public String onGetGroup() {
        return "byteDance";
    }

    @Override
    public void onShowAd(ViewGroup viewGroup, AdParameter parameter, final String tag) {
        Intrinsics.f(viewGroup, "viewGroup");
        Intrinsics.f(parameter, "parameter");
        Intrinsics.f(tag, "tag");
        Context context = viewGroup.getContext();
        // Width is the container's pixel width converted to dp and height is given as 0; a
        // container not yet laid out reports width 0, which goes in unchanged.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(parameter.getCode()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize((float) ADEasyTools.INSTANCE.px2dp(viewGroup.getContext(), viewGroup.getWidth()), 0.0F).setImageAcceptedSize(640, 320).build();
        Intrinsics.b(adSlot, "AdSlot.Builder()\n       \u2026size\n            .build()");
        // Loading is asynchronous, and each request gets its own listener bound to this container,
        // tag and parameter, so overlapping requests for different tags stay separate.
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new NativeHandler.MyNativeExpressAdListener(viewGroup, tag, parameter));

    }

    @Override
    public void onDestroy(String tag) {
        TTNativeExpressAd ad;
        // A null tag destroys every stored ad; an empty string is looked up as an ordinary key,
        // unlike the gdt handler.
        if(tag != null) {
            if(this.expressAds.containsKey(tag)) {
                ad = this.expressAds.get(tag);
                if(ad != null) {
                    ad.destroy();
                }

                this.expressAds.remove(tag);
            }
        } else {
            Iterator<TTNativeExpressAd> iterator = this.expressAds.values().iterator();

            while(iterator.hasNext()) {
                ad = iterator.next();
                ad.destroy();
            }

            // The map is cleared after the loop rather than entries removed inside it, because the
            // iterator runs over the live values view.
            this.expressAds.clear();
        }

    }

    public final class MyNativeExpressAdListener implements TTAdNative.NativeExpressAdListener {
        public final ViewGroup container;
        public final String tag;
        public final AdParameter parameter;

        @Override
        public void onError(int code, String msg) {
            NativeHandler.this.getListener().onAdError(this.parameter, "code=" + code + ",msg=" + msg);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list is dropped with no callback to the listener.
            if(ads != null && ads.size() != 0) {
                // onAdLoad fires before rendering, so a render failure reported later still
                // follows a load report.
                NativeHandler.this.getListener().onAdLoad(this.parameter);
                // Only the first ad is used, matching setAdCount(1) in the request.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new NativeHandler.ExpressAdInteractionListener(this.container, this.parameter));
                ad.render();
                // put returns whatever was stored for this tag; the identity check keeps the ad
                // just stored from being destroyed.
                TTNativeExpressAd previous = NativeHandler.this.expressAds.put(this.tag, ad);
                if(previous != null && previous != ad) {
                    previous.destroy();
                }
            }

        }

        public MyNativeExpressAdListener(ViewGroup viewGroup, String tag, AdParameter parameter) {
            Intrinsics.f(viewGroup, "viewGroup");
            Intrinsics.f(tag, "tag");
            Intrinsics.f(parameter, "parameter");

            this.container = viewGroup;
            this.tag = tag;
            this.parameter = parameter;
        }
    }

    public final class ExpressAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        public final ViewGroup container;
        public final AdParameter parameter;

        @Override
        public void onAdClicked(View v, int type) {
            NativeHandler.this.getListener().onAdClick(this.parameter);
        }

        @Override
        public void onAdShow(View v, int type) {
            NativeHandler.this.getListener().onAdShow(this.parameter);
        }

        @Override
        public void onRenderFail(View v, String msg, int code) {
            NativeHandler.this.getListener().onAdShowFail(this.parameter, "msg:" + msg + ",code:" + code);
        }

        @Override
        public void onRenderSuccess(View v, float width, float height) {
            // Old children are removed only when a view is supplied, so a null view leaves the
            // container as it was.
            if(v != null)  {
                this.container.removeAllViews();
                this.container.addView(v);
            }
        }

        public ExpressAdInteractionListener(ViewGroup viewGroup, AdParameter parameter) {
            Intrinsics.f(viewGroup, "viewGroup");
            Intrinsics.f(parameter, "parameter");

            this.container = viewGroup;
            this.parameter = parameter;
        }
    }
}
