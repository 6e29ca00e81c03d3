/*
 * Holds a request outcome built only by the error and success factories. On error the value is
 * null, and on success the error is null.
 */
package com.milavex.sdk.ads;

public class Result2 {
    public final RequestError error;
    public final Object value;

    public static Result2 error(RequestError requestError) {
        return new Result2(requestError);
    }

    public static Result2 success(Object value, ResponseCache.Entry cacheEntry) {
        return new Result2(value, cacheEntry);
    }

    private Result2(RequestError requestError) {
        this.value = null;
        this.error = requestError;
    }

    private Result2(Object value, ResponseCache.Entry cacheEntry) {
        this.value = value;
        this.error = null;
    }

    public interface ErrorListener {
        void onErrorResponse(RequestError requestError);
    }
}
