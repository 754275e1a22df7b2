/*
 * Turns menu and home-screen choices into intents and dialogs, mostly opening links, the store, a
 * mail app or the plans screen. Every action except about uses the context stored by the latest
 * getInstance call. Links come from string resources or, for the Facebook entry, from the
 * settings.
 */
package com.teltevo.anime.face.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.anime.face.R;
import com.teltevo.anime.face.model.MoreAppModel;
import com.teltevo.anime.face.ui.activity.SubscriptionActivity;
import com.teltevo.anime.face.ui.adapter.MoreAppsAdapter;

import java.util.ArrayList;

/**
 * The actions of the sliding menu and of the home screen's buttons.
 */
public class NavMenuUtil {
    private final String TAG = getClass().getSimpleName();
    private static NavMenuUtil sInstance;

    private Context mContext;

    /**
     * There is one shared instance, and each call swaps in its own context. Activities are started
     * from it without FLAG_ACTIVITY_NEW_TASK, so pass an activity.
     */
    public static NavMenuUtil getInstance(Context context) {
        if (sInstance == null) sInstance = new NavMenuUtil();
        sInstance.mContext = context;
        return sInstance;
    }

    private void open(String link) {
        // Throws ActivityNotFoundException when no app handles the link; only rate catches it.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.store_web_link) + mContext.getPackageName());
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.menu_share)));
    }

    /**
     * The store app first, its web page when no store app answers.
     */
    public void rate() {
        try {
            // Tries the market scheme first.
            open("market://details?id=" + mContext.getPackageName());
        } catch (ActivityNotFoundException e) {
            open(mContext.getString(R.string.store_web_link) + mContext.getPackageName());
        }
    }

    public void moreApp() {
        ArrayList<MoreAppModel> apps = SharedPreferenceUtil.getInstance().getMoreApps();
        // Null covers both the case where nothing is stored and the case where the stored JSON
        // failed to parse.
        if (apps == null) {
            Toast.makeText(mContext, R.string.no_more_apps, Toast.LENGTH_SHORT).show();
            return;
        }
        RecyclerView list = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.dialog_more_apps, null);
        list.setAdapter(new MoreAppsAdapter(mContext, apps));
        new AlertDialog.Builder(mContext).setTitle(R.string.menu_more_app).setView(list)
                .setPositiveButton(R.string.ok, null).show();
    }

    public void about(Activity activity) {
        // Stays empty if the package info cannot be read, and the dialog then shows an empty
        // version.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(R.string.ok, null).show();
    }

    public void privacyPolicy() {
        open(mContext.getString(R.string.privacy_policy_link));
    }

    public void disableAds() {
        mContext.startActivity(new Intent(mContext, SubscriptionActivity.class));
    }

    public void requestSticker() {
        // ACTION_SENDTO with a mailto URI lets only mail apps answer; the address comes from
        // resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mContext.getString(R.string.developer_email)))
                .putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.request_sticker_subject));
        mContext.startActivity(intent);
    }

    public void likeOnFacebook() {
        // Uses the link stored under facebook, which the settings asset can seed at start.
        open(SharedPreferenceUtil.getInstance().getString("facebook"));
    }
}
