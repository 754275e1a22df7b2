/*
 * Creates the settings store, then the sticker database and then the billing manager, each from
 * this application context, before any activity starts.
 */
package com.teltevo.anime.face;

import android.app.Application;

import com.teltevo.anime.face.billing.SimpleBillingManager;
import com.teltevo.anime.face.db.DBProxy;
import com.teltevo.anime.face.util.SharedPreferenceUtil;

/**
 * Sets up the singletons that the screens reach through getInstance().
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
        DBProxy.init(this);
        SimpleBillingManager.init(this);
    }
}
