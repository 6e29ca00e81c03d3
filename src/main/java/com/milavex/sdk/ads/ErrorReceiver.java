/*
 * Public marker type that adds nothing to Result2's error-response callback.
 */
package com.milavex.sdk.ads;

public interface ErrorReceiver extends Result2.ErrorListener {
}
