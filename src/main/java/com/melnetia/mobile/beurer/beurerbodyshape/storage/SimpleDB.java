/*
 * Wraps one private SharedPreferences file, chosen by name, with typed reads and writes, key
 * removal and list storage encoded as JSON. Each put opens its own editor and applies it, so two
 * puts are two separate commits, while remove groups several keys into one. Lists are written as a
 * JSON array string and read back element by element.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SimpleDB {

    private final SharedPreferences sharedPreferences;

    public SimpleDB(String spName, Context context) {
        this.sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is missing or its string is not a valid JSON array; parse
     * errors are printed, not thrown. Elements come back as JSON library types (numbers, strings,
     * booleans, nested JSONArray or JSONObject), not as the objects originally passed to putList.
     */
    public List getList(String key, List defaultValue) {
        List result = defaultValue;
        String listString = getString(key, null);
        if (listString != null) {
            try {
                JSONArray listJson = new JSONArray(listString);

                List list = new ArrayList();
                for (int i = 0; i < listJson.length(); i++) {
                    list.add(listJson.get(i));
                }

                result = list;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this call sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putList(String key, List list) {
        JSONArray listJson = new JSONArray(list);
        String listAsString = listJson.toString();
        putString(key, listAsString);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Removes all the given keys through one editor and a single apply; keys that are not present
     * are ignored.
     */
    public void remove(String... keys) {
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        for (String key : keys) {
            sharedPreferencesEditor.remove(key);
        }
        sharedPreferencesEditor.apply();
    }
}
