/*
 * Holds the mod id that ModEvents subscribes its handlers under.
 */
package com.lanlemex;

public class LanleMex {
    public static final String MOD_ID = "oilcanister";
}
