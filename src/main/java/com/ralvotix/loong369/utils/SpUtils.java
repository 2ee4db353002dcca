/*
 * Keeps string values and string lists in one private preferences file named "loong369". Lists are
 * stored as Gson JSON text under their key and parsed back into an ArrayList. getString without a
 * default gives "" for a missing key, while getList asks for null so it can tell an absent list
 * from a stored one.
 */
package com.ralvotix.loong369.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept in the app's shared preferences.
 */
public class SpUtils {

    /**
     * Looked up on each call rather than cached, so any Context works and callers need no init
     * step.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("loong369", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putList(Context context, String key, List<String> list) {
        putString(context, key, new Gson().toJson(list));
    }

    /** The stored list, or null when none is stored. */
    public static List<String> getList(Context context, String key) {
        // A null default, unlike the one-argument getString, marks a key that was never written.
        String json = getString(context, key, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, which a plain List.class would lose; stored
        // ["a","b"] comes back as an ArrayList of those two strings.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }
}
