// Stand-in for getActivity's GsonFactory (com.hjq.gson), which no registry here serves: one shared Gson instance.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonFactory {
    private static volatile Gson gson;

    private GsonFactory() {}

    public static Gson getSingletonGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            }
        }
        return gson;
    }

    public static void setSingletonGson(Gson g) { gson = g; }
}
