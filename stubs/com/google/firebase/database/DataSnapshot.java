// Stand-in for Firebase's Realtime Database client (see FirebaseDatabase): a node of the JSON tree.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    /** Firebase's key order: keys that are 32-bit whole numbers first, by value, then the others. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    /** A JSONObject or JSONArray for an inner node, a String, Number or Boolean for a leaf, null when absent. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    static Object child(Object node, String key) {
        if (node instanceof JSONObject) return ((JSONObject) node).opt(key);
        Integer index = asInt(key);
        return node instanceof JSONArray && index != null ? ((JSONArray) node).opt(index) : null;
    }

    private static Integer asInt(String key) {
        try {
            return key.matches("-?(0|[1-9][0-9]*)") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) keys.add(it.next());
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) keys.add(String.valueOf(i));
        }
        Collections.sort(keys, KEY_ORDER);
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            DataSnapshot child = new DataSnapshot(child(value, key));
            if (child.exists()) children.add(child);
        }
        return children;
    }

    public Object getValue() {
        return value;
    }
}
