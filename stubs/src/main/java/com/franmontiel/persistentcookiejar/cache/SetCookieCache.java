// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which no registry here serves: in-memory cookie set keyed by name/domain/path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * This key leaves out hostOnly, which the library's cookie identity includes.
     */
    static String key(Cookie c) { return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name(); }

    public synchronized void addAll(Collection<Cookie> newCookies) { for (Cookie c : newCookies) cookies.put(key(c), c); }
    public synchronized void clear() { cookies.clear(); }
    /**
     * The iterator walks a copy, so Iterator.remove leaves the cache unchanged, unlike the
     * library's cache.
     */
    @Override public synchronized Iterator<Cookie> iterator() { return snapshot().iterator(); }
    public synchronized List<Cookie> snapshot() { return new ArrayList<>(cookies.values()); }
    public synchronized void remove(Cookie c) { cookies.remove(key(c)); }
}
