// Stand-in for com.rxconfig.app.RxConfigNode of the maker's remote config client (not served by
// any registry): a node holds no remote values, so each read hands back the caller's default
// (getEString has none and gives null).
package com.rxconfig.app;

public class RxConfigNode {
    public String getString(String key, String defValue) {
        return defValue;
    }

    public boolean getBool(String key, boolean defValue) {
        return defValue;
    }

    public String getEString(String key) {
        return null;
    }
}
