/*
 * Loads one native express ad per request through NativeExpressAD2 and shows it in the caller's
 * ViewGroup. onShowAd sizes the request to the container in dp and hands results to an
 * AdLoadListener. On success that listener reports onAdLoad, stores the ad in nativeAds under the
 * tag, attaches a MyAdEventListener and calls render. MyAdEventListener puts the ad view into the
 * container when rendering succeeds, forwards exposure, click and render failure to the
 * BaseNativeHandler listener, and on close destroys the tag's ad before reporting onAdClose.
 * onDestroy frees one tag's ad or all stored ads.
 */
package com.selvinor.adeasy.lib.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;
import com.selvinor.adeasy.base.handler.BaseNativeHandler;
import com.selvinor.adeasy.base.info.config.base.AdParameter;
import com.selvinor.adeasy.base.utils.ADEasyTools;

import f.j.t;
import f.o.c.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Native express ads for the gdt group, keyed by tag; storing a new ad under an existing tag
 * destroys the previous one.
 */
public final class NativeHandler extends BaseNativeHandler {

    public final Map<String, NativeExpressADData2> nativeAds = new LinkedHashMap<>();

    public NativeHandler() {
    }

    @Override
    public String onGetGroup() {
        return "gdt";
    }

    @Override
    public void onShowAd(ViewGroup viewGroup, AdParameter parameter, final String tag) {
        Intrinsics.f(viewGroup, "viewGroup");
        Intrinsics.f(parameter, "parameter");
        Intrinsics.f(tag, "tag");
        NativeExpressAD2 nativeExpressAd = new NativeExpressAD2(viewGroup.getContext(), parameter.getCode(),
                new AdLoadListener(viewGroup, tag, parameter));
        ADEasyTools tools = ADEasyTools.INSTANCE;
        Context context = viewGroup.getContext();
        // Width and height both come from the container, converted from px to dp and truncated to
        // int (for example 360.7 becomes 360); a container not yet measured gives 0.
        nativeExpressAd.setAdSize((int) tools.px2dp(context, viewGroup.getWidth()),
                (int) tools.px2dp(context, viewGroup.getHeight()));
        // Requests a single ad; the result arrives on the AdLoadListener created above.
        nativeExpressAd.loadAd(1);
    }

    @Override
    public void onDestroy(String tag) {
        NativeExpressADData2 adData2;
        // A null or empty tag destroys every stored ad and clears the map; any other tag affects
        // only its own entry, and an unknown tag does nothing.
        if (tag == null || tag.length() == 0) {
            Iterator<NativeExpressADData2> value = this.nativeAds.values().iterator();

            while (value.hasNext()) {
                adData2 = value.next();
                adData2.destroy();
            }

            this.nativeAds.clear();
        } else if (this.nativeAds.containsKey(tag)) {
            adData2 = this.nativeAds.get(tag);
            if (adData2 != null) {
                adData2.destroy();
            }

            this.nativeAds.remove(tag);
        }

    }

    public final class MyAdEventListener implements AdEventListener {
        public final NativeExpressADData2 adData;
        public final ViewGroup container;
        public final String tag;
        public final AdParameter parameter;

        @Override
        public void onRenderFail() {
            // No message text is supplied, so the listener receives null info for this failure.
            NativeHandler.this.getListener().onAdShowFail(this.parameter, null);
        }

        @Override
        public void onRenderSuccess() {
            // The view is read from the ad data, and the container's children are replaced only
            // when that view is non-null.
            View adView = this.adData.getAdView();
            if (adView != null) {
                this.container.removeAllViews();
                this.container.addView(adView);
            }

        }

        @Override
        public void onExposed() {
            NativeHandler.this.getListener().onAdShow(this.parameter);
        }

        @Override
        public void onClick() {
            NativeHandler.this.getListener().onAdClick(this.parameter);
        }

        @Override
        public void onAdClosed() {
            // Destroying first drops this tag's entry and frees the ad before the close is
            // reported with isFinal false.
            NativeHandler.this.onDestroy(this.tag);
            NativeHandler.this.getListener().onAdClose(this.parameter, false);
        }

        public MyAdEventListener(NativeExpressADData2 ad, ViewGroup viewGroup, String tag, AdParameter parameter) {
            Intrinsics.f(ad, "ad");
            Intrinsics.f(viewGroup, "viewGroup");
            Intrinsics.f(tag, "tag");
            Intrinsics.f(parameter, "parameter");

            this.adData = ad;
            this.container = viewGroup;
            this.tag = tag;
            this.parameter = parameter;
        }
    }

    public final class AdLoadListener implements NativeExpressAD2.AdLoadListener {
        public final ViewGroup container;
        public final String tag;
        public final AdParameter parameter;

        @Override
        public void onLoadSuccess(List<NativeExpressADData2> list) {
            // A null or empty result produces no callback; load failures reach the listener only
            // through onNoAD.
            if (list != null && !list.isEmpty()) {
                NativeHandler.this.getListener().onAdLoad(this.parameter);
                NativeExpressADData2 adData = t.s(list);
                // Storing before render lets onDestroy reach the ad even if rendering never
                // completes; the identity check keeps a re-delivered same instance from being
                // destroyed.
                NativeExpressADData2 previous = NativeHandler.this.nativeAds.put(this.tag, adData);
                if (previous != null && previous != adData) {
                    previous.destroy();
                }

                // The event listener is attached before render is called, so render success or
                // failure callbacks have a receiver.
                adData.setAdEventListener(new MyAdEventListener(
                        adData, this.container, this.tag, this.parameter
                ));
                adData.render();
            }

        }

        @Override
        public void onNoAD(AdError e) {
            // A null AdError yields the text "code:null,msg:null" instead of throwing.
            NativeHandler.this.getListener().onAdLoadFail(this.parameter, "code:" + (e != null ? Integer.valueOf(e.getErrorCode()) : null) + ",msg:" + (e != null ? e.getErrorMsg() : null));
        }

        public AdLoadListener(ViewGroup viewGroup, String tag, AdParameter parameter) {
            Intrinsics.f(viewGroup, "viewGroup");
            Intrinsics.f(tag, "tag");
            Intrinsics.f(parameter, "parameter");

            this.container = viewGroup;
            this.tag = tag;
            this.parameter = parameter;
        }
    }
}
