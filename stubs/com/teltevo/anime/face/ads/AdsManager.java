package com.teltevo.anime.face.ads;

import android.view.ViewGroup;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad, leaves the banner empty
 * and reports every popup as failed to load.
 */
public class AdsManager {
    private static AdsManager sInstance;

    public static AdsManager getInstance() {
        if (sInstance == null) sInstance = new AdsManager();
        return sInstance;
    }

    public void showBanner(ViewGroup container) {
        container.removeAllViews();
    }

    public void showPopup(PopupAdsListener listener) {
        listener.OnLoadFailed();
    }
}
