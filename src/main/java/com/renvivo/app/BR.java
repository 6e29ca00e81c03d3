package com.renvivo.app;

/** What the data binding compiler would generate: the app has no bindable variables, only _all. */
public class BR {
    public static final int _all = 0;
}
