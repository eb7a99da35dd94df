/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: the parameter set that the tree's
 * com.iflytek.cloud.a.f.d keeps. It holds "key=value" entries and writes and reads them as one
 * comma-separated text.
 */
package com.iflytek.cloud.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {

    private final LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();

    /** Puts one entry. */
    public void a(String key, String value) {
        entries.put(key, value);
    }

    /** Removes every entry. */
    public void a() {
        entries.clear();
    }

    /** Returns a copy. */
    public a b() {
        a copy = new a();
        copy.entries.putAll(entries);
        return copy;
    }

    /** Puts the entries of a text as toString writes it. */
    public void b(String text) {
        for (String pair : text.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                entries.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    /** Removes one entry; true if it was there. */
    public boolean c(String key) {
        return entries.remove(key) != null;
    }

    /** Returns one entry's value, or null. */
    public String e(String key) {
        return entries.get(key);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
