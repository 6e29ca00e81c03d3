/*
 * Abstract holder for an empty nested Listener marker interface.
 */
package com.milavex.sdk.ads;

public abstract class ListenerContract {
    public interface Listener {
    }
}
