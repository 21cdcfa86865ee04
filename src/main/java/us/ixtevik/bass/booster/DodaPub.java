/*
 * Adds ads, a one-time cookie notice and a delayed exit prompt to one Activity. The constructor
 * stores the activity and the id of a RelativeLayout. showCookies puts its notice on that layout,
 * while ads_banner adds a banner to whatever container id it is given. ads_interstitial counts its
 * calls on this instance. showExitDialog defers its dialog through a Handler on the calling
 * thread.
 */
package us.ixtevik.bass.booster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The activity's ads, cookie notice and exit dialog. root_id names the layout that the cookie
 * notice is put on top of.
 */
public class DodaPub {

    Activity activity;
    /**
     * showCookies looks this id up as a RelativeLayout and pins the notice with a RelativeLayout
     * rule, so the id must name that kind of layout.
     */
    int root_id;
    /**
     * Counts ads_interstitial calls, so that only every n-th call shows one.
     */
    int interstitial_cont = 0;

    public DodaPub(Activity activity, int root_id) {
        this.activity = activity;
        this.root_id = root_id;
    }

    /**
     * The view at id must be a ViewGroup, because it is cast to one. The banner is attached to it
     * first and loaded afterwards.
     */
    public void ads_banner(int id) {
        AdView banner = new AdView(activity);
        ((ViewGroup) activity.findViewById(id)).addView(banner);
        banner.loadAd();
    }

    public void ads_interstitial(boolean force, int every) {
        interstitial_cont++;
        // With every = 3, calls 1 and 2 show nothing and call 3 shows an ad. A forced call still
        // advances the counter, which shifts when the next unforced ad appears. Because ||
        // short-circuits, every may be 0 only when force is true, since % by zero throws.
        if (force || interstitial_cont % every == 0) {
            new InterstitialAd(activity).show();
        }
    }

    /**
     * Shows the notice until its OK is pressed once; the consent is kept in SharedPreferences.
     */
    public void showCookies() {
        final SharedPreferences prefs = activity.getSharedPreferences("doda", Activity.MODE_PRIVATE);
        // Once consent is stored, the method returns before building any views, so activities
        // created later show no notice.
        if (prefs.getBoolean("cookies_ok", false)) {
            return;
        }
        final RelativeLayout root = activity.findViewById(root_id);
        final LinearLayout notice = new LinearLayout(activity);
        notice.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText("This app and its ads use cookies.");
        text.setTextColor(Color.BLACK);
        // A width of 0 with weight 1 lets the text fill whatever width the OK button leaves, with
        // the button at its natural size on the right.
        notice.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(activity);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                root.removeView(notice);
                // Consent is written only on the click, so the notice returns on the next call
                // until OK has been pressed; apply() saves it asynchronously.
                prefs.edit().putBoolean("cookies_ok", true).apply();
            }
        });
        notice.addView(ok);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Added last and aligned to the parent's top, the notice is drawn above the layout's other
        // children.
        root.addView(notice, params);
    }

    public void showExitDialog(int delay) {
        // delay is in milliseconds. The Handler uses the calling thread's Looper, so this must run
        // on a thread that has one, such as the main thread. The "no" button has a null listener
        // and only dismisses.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Do you want to exit?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                activity.finish();
                            }
                        })
                        .setNegativeButton("no", null)
                        .show();
            }
        }, delay);
    }
}
