/*
 * Stand-in for the Umeng share SDK's settings (SDK not served by any registry we reach).
 */
package com.umeng.socialize;

public class Config {
    /** Whether a share opens the platform's editor first. */
    public static boolean OpenEditor = false;
}
