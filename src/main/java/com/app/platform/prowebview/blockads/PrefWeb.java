/*
 * Wraps the private "web_pref" SharedPreferences file with typed get and put helpers, and stores
 * the ad-block switch under "adBlockOn". The switch defaults to on. Writes use apply(), so they
 * reach disk in the background, while later reads through the same preferences see the new value
 * at once.
 */
package com.app.platform.prowebview.blockads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefWeb {

    public SharedPreferences pref;

    public PrefWeb(Context context) {
        pref = context.getSharedPreferences("web_pref", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        // defaultValue is unboxed here, so passing null throws NullPointerException.
        return pref.getBoolean(key,defaultValue);
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    public String getString(String key, String valueDefault) {
        return pref.getString(key,valueDefault);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key,value);
        editor.apply();
    }

    //Methods below is for adBlock
    public boolean isAdBlockOn() {
        // Reads true until the switch has been written once.
        return getBoolean("adBlockOn", true);
    }

    public void setAdBlockOn(boolean isOn) {
        putBoolean("adBlockOn", isOn);
    }
}
