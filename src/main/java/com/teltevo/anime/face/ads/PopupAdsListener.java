/*
 * Tells the implementer that a popup ad failed to load or was closed.
 */
package com.teltevo.anime.face.ads;

public interface PopupAdsListener {
    void OnLoadFailed();

    void OnClose();
}
