/*
 * Holds shared constant values; here only a palette of five light colours.
 */
package com.teltevo.anime.face.util;

public class Constants {
    /**
     * Pack backgrounds, in a format Color.parseColor accepts.
     */
    public static final String[] COLORS = {"#FFCDD2", "#C8E6C9", "#BBDEFB", "#FFF9C4", "#E1BEE7"};
}
