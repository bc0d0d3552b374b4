package com.lantarix.shayaribangla;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Keeps values in the app's SharedPreferences, the same store for any context of the app. A list
 * is stored as one string, its items joined by SEPARATOR, so getString holds every item's text.
 */
public class OfflineStorage {

    private static final String SEPARATOR = "\u201a\u2017\u201a";

    SharedPreferences preferences;

    public OfflineStorage(Context context) {
        preferences = context.getSharedPreferences("offline_storage", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public ArrayList<String> getListString(String key) {
        return new ArrayList<>(Arrays.asList(TextUtils.split(getString(key), Pattern.quote(SEPARATOR))));
    }

    public void putListString(String key, ArrayList<String> list) {
        preferences.edit().putString(key, TextUtils.join(SEPARATOR, list)).apply();
    }
}
