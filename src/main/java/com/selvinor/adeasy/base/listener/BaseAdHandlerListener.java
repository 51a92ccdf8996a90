/*
 * Callback contract for ad handlers: loadAd asks for a load, and the other methods report click,
 * close, load, show and failure events, each carrying the AdParameter involved.
 */
package com.selvinor.adeasy.base.listener;

import com.selvinor.adeasy.base.info.config.base.AdParameter;

public interface BaseAdHandlerListener {

    void loadAd();

    void onAdClick(AdParameter parameter);

    void onAdClose(AdParameter parameter, boolean isFinal);

    void onAdLoad(AdParameter parameter);

    void onAdShow(AdParameter parameter);

    void onAdError(AdParameter parameter, String info);

    void onAdLoadFail(AdParameter parameter, String info);

    void onAdShowFail(AdParameter parameter, String info);
}
