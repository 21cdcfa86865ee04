// Stand-in for Flurry's analytics SDK, whose servers can't be reached here: init only logs.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    public static void init(Context context, String apiKey) {
        Log.i("FlurryAgent", "init " + context.getPackageName());
    }
}
