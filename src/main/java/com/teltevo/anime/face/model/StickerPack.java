/*
 * Holds one pack row as DBProxy.getPacks reads it. Only lock and pin can change, and
 * DBProxy.updatePack writes exactly those two fields back, matched by name.
 */
package com.teltevo.anime.face.model;

/**
 * A sticker pack row. The name is also the pack's one-time product id. lock 0 means free, pin 1
 * means pinned.
 */
public class StickerPack {
    private String mName;
    private String mThumb;
    private String mCreatedAt;
    /**
     * EditorActivity sets this to 0 after the pack's purchase succeeds.
     */
    private int mLock;
    /**
     * DBProxy seeds this with 0 for every pack.
     */
    private int mPin;

    public StickerPack(String name, String thumb, String createdAt, int lock, int pin) {
        mName = name;
        mThumb = thumb;
        mCreatedAt = createdAt;
        mLock = lock;
        mPin = pin;
    }

    public String getName() {
        return mName;
    }

    public String getThumb() {
        return mThumb;
    }

    /**
     * yyyy-MM-dd
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    public int getLock() {
        return mLock;
    }

    public void setLock(int lock) {
        mLock = lock;
    }

    public int getPin() {
        return mPin;
    }

    public void setPin(int pin) {
        mPin = pin;
    }
}
