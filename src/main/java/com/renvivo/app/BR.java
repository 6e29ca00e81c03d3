package com.renvivo.app;

/** What the data binding compiler would generate: one id per variable name used in the app's layouts. */
public class BR {
    public static final int _all = 0;

    public static final int click = 1;

    public static final int vm = 2;
}
