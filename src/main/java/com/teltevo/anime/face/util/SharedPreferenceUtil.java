/*
 * Wraps one private preferences file in a singleton. init creates the instance and then seeds
 * defaults from the asset, so values are ready before any screen calls getInstance. The plain
 * getters and setters handle strings and booleans. getMoreApps turns the stored JSON text back
 * into models.
 */
package com.teltevo.anime.face.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltevo.anime.face.model.MoreAppModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

/**
 * The app's settings. At start, each value of assets/settings.json that is not stored yet is
 * stored; the more-apps list is kept as its JSON text under "more_apps".
 */
public class SharedPreferenceUtil {
    private static final String TAG = "SharedPreferenceUtil";
    private static final String KEY_MORE_APPS = "more_apps";
    private static SharedPreferenceUtil sInstance;

    private SharedPreferences mPrefs;

    private SharedPreferenceUtil(Context context) {
        mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sInstance = new SharedPreferenceUtil(context);
        sInstance.storeDefaults(context);
    }

    public static SharedPreferenceUtil getInstance() {
        return sInstance;
    }

    private void storeDefaults(Context context) {
        try (InputStream in = context.getAssets().open("settings.json")) {
            JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Iterator<String> keys = settings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys already present are never overwritten, so only keys new to the asset are
                // added. Every value is stored as its toString text. The more_apps array becomes
                // its JSON text, and numbers or booleans also become strings, readable only
                // through getString.
                if (!mPrefs.contains(key)) putString(key, settings.get(key).toString());
            }
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public String getString(String key) {
        // Null when the key is absent.
        return mPrefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // False when the key is absent.
        return mPrefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The stored more-apps list, or null when none is stored.
     */
    public ArrayList<MoreAppModel> getMoreApps() {
        String json = getString(KEY_MORE_APPS);
        if (json == null) return null;
        ArrayList<MoreAppModel> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new MoreAppModel(app.getString("title"), app.getString("text"),
                        app.getString("icon_url"), app.getString("main_image_url"), app.getString("package_name")));
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
            // One bad entry or missing field drops the whole list, so callers see the same null as
            // when nothing is stored.
            return null;
        }
        return apps;
    }
}
