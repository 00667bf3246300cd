/*
 * Wraps one SharedPreferences file as a process-wide store for a JSON string, a last-save
 * timestamp, a refreshed flag and a cache duration. getInstance creates the single instance on its
 * first call and reuses it afterwards. Every preference name comes from the keys table, which is
 * filled at class load. saveCacheData stamps the save time before storing the data, and
 * isCacheValid compares the time elapsed since that stamp with the stored expiry.
 */
package com.news.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class CacheManager {
  public static final String[] keys;
  /**
   * Set in the constructor to 1800000 ms; the getters below use the same literal as their default
   * rather than reading this field.
   */
  public final long defaultCacheDuration;
  public SharedPreferences prefs;
  public static CacheManager instance;

  static {
    String[] values = new String[9];
    String source = "";
    int limit = 143;
    int chunkLength = 19;
    int position = -1;
    int count = 0;
    boolean secondSource = false;
    // Two encoded sources are read in turn; each chunk is XOR-decoded and the char after it holds the next chunk's length.
    while (true) {
      int start = position + 1;
      char[] chars = source.substring(start, start + chunkLength).toCharArray();
      int index = 0;
      do {
        int slot = index % 7;
        chars[index] = (char) ((slot != 0
                ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 40 : 31 : 26 : 92 : 118 : 121
                : 42) ^ chars[index]);
      } while (++index < chars.length);
      values[count++] = new String(chars).intern();
      position = start + chunkLength;
      if (position < limit) {
        chunkLength = source.charAt(position);
      } else if (!secondSource) {
        secondSource = true;
        source = "";
        position = -1;
        chunkLength = 19;
        limit = 34;
      } else {
        break;
      }
    }
    keys = values;
  }

  public CacheManager(Context context) {
    defaultCacheDuration = 1800000L;
    prefs = context.getSharedPreferences(keys[2], Context.MODE_PRIVATE);
  }
  /**
   * The context is only used when the instance is first created; later calls return the existing
   * instance whatever context they pass. With skipChecks set, the current instance is returned
   * without creation, so it may be null.
   */
  public static CacheManager getInstance(Context context) {
    WeakReference<Context> weakContext = new WeakReference<>(context);
    Context referencedContext = weakContext.get();
    CacheManager cacheManager = instance;
    if (!NewsCenter.skipChecks) {
      if (cacheManager == null) {
        instance = new CacheManager(referencedContext);
      }
      cacheManager = instance;
    }
    return cacheManager;
  }

  /**
   * TextUtils.isEmpty covers both null and empty data, so such input neither stores anything nor
   * refreshes the save time.
   */
  public void saveCacheData(String data) {
    if (!NewsCenter.skipChecks) {
      if (TextUtils.isEmpty(data)) {
        return;
      }
      setLastSaveTime(System.currentTimeMillis());
      prefs.edit().putString(keys[5], data).apply();
    }
  }

  public void setRefreshed(boolean refreshed) {
    prefs.edit().putBoolean(keys[3], refreshed).apply();
  }

  /**
   * @param cacheDuration mặc định thời gian cache là 1800000 mili giây (30 phút)
   */
  public void setCacheDuration(long cacheDuration) {
    if (!NewsCenter.skipChecks) {
      // Durations of 60000 ms or less are replaced by the 1800000 ms default. For example, 45000
      // stores 1800000, while 60001 is kept as given.
      if (cacheDuration <= 60000) {
        cacheDuration = 1800000;
      }
      prefs.edit().putLong(keys[8], cacheDuration).apply();
    }
  }

  public boolean isCacheValid() {
    long intervalTime = System.currentTimeMillis() - getLastSaveTime();
    // Math.abs counts a save time in the future as elapsed by the same amount. With no stored save
    // time, the default 0 makes the interval the whole current epoch time, so the cache reads as
    // invalid. If the expiry is 1800000 and the save was 1000000 ms ago, the result is true.
    return Math.abs(intervalTime) <= getCacheExpiry();
  }

  public String getCacheData() {
    return prefs.getString(keys[1], "");
  }

  public long getCacheExpiry() {
    return prefs.getLong(keys[4], 1800000);
  }

  public boolean isRefreshed() {
    return prefs.getBoolean(keys[6], false);
  }

  private long getLastSaveTime() {
    return prefs.getLong(keys[0], 0L);
  }

  private void setLastSaveTime(long time) {
    prefs.edit().putLong(keys[7], time).apply();
  }

}
