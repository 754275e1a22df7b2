/*
 * Holds one more-apps entry as SharedPreferenceUtil.getMoreApps reads it from stored JSON. The
 * five strings are set once in the constructor, unchecked, and are only read afterwards.
 */
package com.teltevo.anime.face.model;

/**
 * One entry of the more-apps list.
 */
public class MoreAppModel {
    private String mTitle;
    private String mText;
    private String mIconUrl;
    private String mMainImageUrl;
    private String mPackageName;

    public MoreAppModel(String title, String text, String iconUrl, String mainImageUrl, String packageName) {
        mTitle = title;
        mText = text;
        mIconUrl = iconUrl;
        mMainImageUrl = mainImageUrl;
        mPackageName = packageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
