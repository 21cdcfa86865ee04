// Stand-in for Facebook's app events (ad measurement), a service that can't be reached here:
// activating and deactivating only log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "active " + context.getPackageName());
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "inactive " + context.getPackageName());
    }
}
