/*
 * Loads a native feed ad for the parameter's code and, once it arrives, inflates a layout straight
 * into the container. It fills that layout from the first ad in the result: title, icon, first
 * image and any video view. It then hands the container to the ad for event tracking. Load, error,
 * click and exposure callbacks are forwarded to the base class's listener with the same parameter.
 */
package com.selvinor.adeasy.lib.oneway

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.selvinor.adeasy.base.handler.BaseNativeHandler
import com.selvinor.adeasy.base.info.config.base.AdParameter

import d.c.a.b_2

import mobi.oneway.export.Ad.OWFeedAd
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener
import mobi.oneway.export.AdListener.feed.OWFeedAdListener
import mobi.oneway.export.enums.OnewaySdkError
import mobi.oneway.export.feed.IFeedAd

class NativeHandler : BaseNativeHandler() {

    override fun onDestroy(tag: String?) {

    }

    override fun onGetGroup(): String {
        return "oneWay"
    }

    /**
     * Each call builds a new feed ad object and keeps no reference to it, which is why onDestroy
     * has nothing to release; tag is not used.
     */
    override fun onShowAd(viewGroup: ViewGroup, parameter: AdParameter, tag: String) {
        OWFeedAd(viewGroup.context, parameter.code)
            .load(TJOWFeedAdListener(viewGroup, parameter))
    }

    inner class TJOWFeedAdListener(private val viewGroup: ViewGroup, private val parameter: AdParameter) :
        OWFeedAdListener {

        override fun onAdLoad(ads: MutableList<IFeedAd>?) {
            // A null or empty list is reported to the listener as an error.
            if (ads == null || ads.isEmpty()) {
                listener.onAdError(parameter, "no ad")
                return
            }

            // Success is reported to the listener before any view is inflated or filled.
            listener.onAdLoad(parameter)

            // Only the first ad in the list is rendered; any further ads are ignored.
            val ad = ads.first()
            // With attachToRoot set to true, inflate adds the layout to viewGroup and returns
            // viewGroup itself, so the findViewById lookups below search the whole container.
            val view =
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.adeasy_one_way_native_1_image_layout,
                    viewGroup,
                    true
                )

            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = ad.title
            // image loading: load the URL, apply the request option, then show it in the view
            b_2.u(viewGroup).n(ad.getIconImage()).c().p0(view.findViewById<ImageView>(R.id.ivIcon))

            val images = ad.getImages()
            // The image is loaded only when the ad carries at least one image.
            images.firstOrNull()?.let {
                b_2.u(viewGroup).n(it).c().p0(view.findViewById<ImageView>(R.id.ivImage))
            }

            // The video view is optional; when present it is placed inside reLayout.
            if (ad.getVideoView() != null) {
                view.findViewById<RelativeLayout>(R.id.reLayout).addView(ad.getVideoView())
            }

            // The ad's click and exposure events on the container are routed to
            // TJOWFeedAdEventListener.
            ad.handleAdEvent(viewGroup, TJOWFeedAdEventListener(parameter))
        }

        override fun onError(error: OnewaySdkError?, message: String?) {
            // The error text is the enum name and message joined by a colon; if both are null it
            // reads "null:null".
            listener.onAdError(parameter, "${error?.name}:${message}")
        }


    }

    inner class TJOWFeedAdEventListener(private val parameter: AdParameter) :
        OWFeedAdEventListener {
        override fun onClicked(ad: IFeedAd) {
            listener.onAdClick(parameter)
        }

        /**
         * An exposure is what the listener receives as a show.
         */
        override fun onExposured(ad: IFeedAd) {
            listener.onAdShow(parameter)
        }

    }

}
