/*
 * Extends Glide's AppGlideModule without overriding anything, so Glide's defaults stay unchanged.
 */
package com.drasavik.free.savevideoshd;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {

}
