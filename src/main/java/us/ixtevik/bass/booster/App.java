/*
 * Application subclass that starts the Flurry analytics agent once, when the app process is
 * created.
 */
package us.ixtevik.bass.booster;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class App extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }
}
