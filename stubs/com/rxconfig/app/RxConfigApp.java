// Stand-in for com.rxconfig.app.RxConfigApp, the maker's remote config client (not served by any
// registry). There is no config server: nothing needs fetching and every node hands back the
// defaults its callers pass.
package com.rxconfig.app;

import android.content.Context;

public class RxConfigApp {
    public static final RxConfigApp INSTANCE = new RxConfigApp();

    public static boolean mustFetch() {
        return false;
    }

    public static void fetch() {
    }

    public static RxConfigApp get() {
        return INSTANCE;
    }

    public static RxConfigNode getNode(Context context, String name) {
        return new RxConfigNode();
    }

    public RxConfigNode getNode0() {
        return new RxConfigNode();
    }

    public RxConfigNode getNode1() {
        return new RxConfigNode();
    }
}
