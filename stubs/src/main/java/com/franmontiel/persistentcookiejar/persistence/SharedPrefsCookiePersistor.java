// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which no registry here serves: keeps persistent cookies in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) { this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)); }
    public SharedPrefsCookiePersistor(SharedPreferences prefs) { this.prefs = prefs; }

    private static String key(Cookie c) { return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name(); }

    /** Each cookie is stored as its Set-Cookie header text, parsed back against its own domain. */
    public List<Cookie> loadAll() {
        List<Cookie> out = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String k = e.getKey();
            HttpUrl url = HttpUrl.parse(k.substring(0, k.lastIndexOf('|')));
            // Cookies are stored as Set-Cookie header text, not the library's serialized form, so
            // entries the library wrote do not parse here and are skipped.
            Cookie c = url == null || !(e.getValue() instanceof String) ? null : Cookie.parse(url, (String) e.getValue());
            if (c != null) out.add(c);
        }
        return out;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.putString(key(c), c.toString());
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.remove(key(c));
        editor.apply();
    }

    public void clear() { prefs.edit().clear().apply(); }
}
