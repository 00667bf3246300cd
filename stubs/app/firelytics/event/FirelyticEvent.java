// Stand-in for app.firelytics.event.FirelyticEvent of the maker's analytics client (not served by
// any registry). record() writes the event to logcat (after the delay, if one is set) and marks
// its action as recorded in Firelytic: 0 install referrer, 1 server registration, 2 user info.
package app.firelytics.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.firelytics.Firelytic;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FirelyticEvent {
    public static final String TAG = "Firelytic";

    public final Map<String, Object> params = new LinkedHashMap<>();
    public int action;
    public long delayMillis;

    public static FirelyticEvent with(Context context) {
        return new FirelyticEvent();
    }

    public FirelyticEvent action(int action) {
        this.action = action;
        return this;
    }

    public FirelyticEvent addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public FirelyticEvent delay(long time, TimeUnit unit) {
        delayMillis = unit.toMillis(time);
        return this;
    }

    public void record() {
        if (delayMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(this::write, delayMillis);
        } else {
            write();
        }
    }

    public void write() {
        Log.i(TAG, "action " + action + " " + params);
        Firelytic firelytic = Firelytic.instance();
        if (action == 0) {
            firelytic.installReferrerRecorded = true;
        } else if (action == 1) {
            firelytic.registeredOnServer = true;
        } else if (action == 2) {
            firelytic.userInfoRecorded = true;
        }
    }
}
