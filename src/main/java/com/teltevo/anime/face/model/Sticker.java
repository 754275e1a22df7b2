/*
 * Holds one sticker row as DBProxy.getStickers reads it. The id and pack name are fixed, and a
 * changed path reaches the database only through DBProxy.updateSticker.
 */
package com.teltevo.anime.face.model;

/**
 * A sticker row. The path is a local file or asset URI, or a remote URL until it is downloaded.
 */
public class Sticker {
    private long mId;
    private String mPackName;
    private String mPath;

    public Sticker(long id, String packName, String path) {
        mId = id;
        mPackName = packName;
        mPath = path;
    }

    public long getId() {
        return mId;
    }

    public String getPackName() {
        return mPackName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
