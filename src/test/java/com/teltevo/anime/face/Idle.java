/*
 * Idles the main looper 21 times with 25 ms sleeps between, about half a second, so background
 * Glide results get delivered.
 */
package com.teltevo.anime.face;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets Glide's background loads finish and their results reach the main thread.
 */
public class Idle {

    public static void waitLoads() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
