/*
 * Single-screen activity that switches between a title panel and an app panel by toggling
 * visibility, recording the visible one in display_layout so the back key can react to it. The
 * boost button starts a worker thread that sleeps through a fixed schedule and posts boost_state
 * to the UI thread ten times to step a progress dialog's message. It then posts increaseVolume,
 * which raises each listed audio stream to its maximum and shows a rating dialog. The working flag
 * and boost_state_cont are shared between the UI thread and that worker, and a DodaPub instance
 * bound to the root layout is called at several points of the flow.
 */
package us.ixtevik.bass.booster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;

public class BoostActivity extends Activity {

    RelativeLayout layout_title, layout_app, layout_configuration, layout_instructions;
    TextView tv_title1, tv_app1, tv_app2;
    Button bt_start, bt_app;
    DodaPub doda;
    /**
     * Starts at TITLE_ID, and onBackPressed branches on it; each show_ method updates it only when
     * its layout is non-null, so it can lag behind if a panel is missing.
     */
    String display_layout = TITLE_ID;
    ProgressDialog boost_dialog;
    /**
     * Set true when a boost starts and cleared by the worker thread after the volume step is
     * posted; while it is true, back on the app panel is ignored.
     */
    boolean working = false;
    /**
     * Index into the message sequence, advanced once per boost_state run and reset to 0 by the
     * worker thread at the end, so a second boost begins again at the first message.
     */
    int boost_state_cont = 0;
    int exit_cont = 0;

    /**
     * Progress texts shown in turn by boost_state; between them the worker only sleeps, and no
     * audio setting changes until increaseVolume runs.
     */
    public static final String MESSAGE_0 = "Accessing system sound..";
    public static final String MESSAGE_1 = "Analyzing sound settings..";
    public static final String MESSAGE_2 = "Getting sound channels..";
    public static final String MESSAGE_3 = "Boosting Bass Levels..";
    public static final String MESSAGE_4 = "Boosting Bass Levels...";
    public static final String MESSAGE_5 = "Optimizing bass channels, please wait...";
    public static final String MESSAGE_6 = "Optimizing bass channels, please wait..";
    public static final String MESSAGE_7 = "Optimizing bass channels, please wait...";
    public static final String MESSAGE_8 = "Finalizing..";
    public static final String MESSAGE_9 = "Done!";
    /**
     * Values stored in display_layout to record which panel is visible.
     */
    public static final String TITLE_ID = "TITLE";
    public static final String CONFIGURATION_ID = "CONFIGURATION";
    public static final String INSTRUCTIONS_ID = "INSTRUCTIONS";
    public static final String APP_ID = "APP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        tv_title1 = findViewById(R.id.title_tv);
        bt_start = findViewById(R.id.title_bt);
        tv_app1 = findViewById(R.id.app_tv1);
        tv_app2 = findViewById(R.id.app_tv2);
        bt_app = findViewById(R.id.app_bt);
        layout_title = findViewById(R.id.rl_title);
        layout_app = findViewById(R.id.rl_app);

        // One typeface loaded from assets is shared by all five views.
        Typeface tface = Typeface.createFromAsset(getAssets(), "app_font/font.ttf");
        tv_title1.setTypeface(tface);
        bt_start.setTypeface(tface);
        tv_app1.setTypeface(tface);
        tv_app2.setTypeface(tface);
        bt_app.setTypeface(tface);

        // Vertical white-to-gray shader on the three text views only; the two buttons keep their
        // plain text colour.
        setGradient(tv_title1, Color.WHITE, Color.GRAY);
        setGradient(tv_app1, Color.WHITE, Color.GRAY);
        setGradient(tv_app2, Color.WHITE, Color.GRAY);

        doda = new DodaPub(this, R.id.rl_root);
        doda.ads_banner(R.id.banner_admob);
        doda.showCookies();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.boost, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // In the app panel, back returns to the title only when no boost is running. On the title
        // it calls the interstitial and exit dialog instead of finishing. For any other panel
        // value nothing happens, because super.onBackPressed is never called.
        if(display_layout.equals(APP_ID)){
            if(!working){
                show_title(null);
            }
        }else if(display_layout.equals(TITLE_ID)){
            doda.ads_interstitial(false, 1);
            doda.showExitDialog(450);
        }
    }


    @Override
    protected void onPause() {
        // Facebook app-event logging is deactivated here and reactivated in onResume, pairing each
        // foreground period.
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Title button handler: the interstitial call comes before switching to the app panel.
     */
    public void start_click(View v){
        doda.ads_interstitial(false, 1);
        show_app(v);
    }


    /**
     * Each show_ method hides all panels and then shows one, so at most one is visible; a null
     * target layout leaves both the screen and display_layout unchanged.
     */
    public void show_app(View v){
        if(layout_app !=null) {
            hide_layouts();
            layout_app.setVisibility(View.VISIBLE);
            display_layout = APP_ID;
        }
    }

    public void show_title(View v){
        if(layout_title !=null) {
            hide_layouts();
            layout_title.setVisibility(View.VISIBLE);
            display_layout = TITLE_ID;
        }
    }

    public void show_configuration(View v){
        if(layout_configuration !=null) {
            hide_layouts();
            layout_configuration.setVisibility(View.VISIBLE);
            display_layout = CONFIGURATION_ID;
        }
    }

    public void show_instructions(View v){
        if(layout_instructions !=null) {
            hide_layouts();
            layout_instructions.setVisibility(View.VISIBLE);
            display_layout = INSTRUCTIONS_ID;
        }
    }

    /**
     * Null checks let panels that were never looked up be skipped.
     */
    private void hide_layouts(){
        if(layout_title !=null) {
            layout_title.setVisibility(View.GONE);
        }
        if(layout_app !=null) {
            layout_app.setVisibility(View.GONE);
        }
        if(layout_configuration !=null) {
            layout_configuration.setVisibility(View.GONE);
        }
        if(layout_instructions !=null) {
            layout_instructions.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the UI thread through runOnUiThread. Counter values 0 to 9 each pick one message,
     * and any other value sets an empty message. For example, the third post sees counter 2, shows
     * MESSAGE_2 and leaves the counter at 3.
     */
    private Runnable boost_state = new Runnable(){
        public void run(){
            String message = "";
            if(boost_state_cont==0){
                message = MESSAGE_0;
            }else
            if(boost_state_cont==1){
                message = MESSAGE_1;
            }else
            if(boost_state_cont==2){
                message = MESSAGE_2;
            }else
            if(boost_state_cont==3){
                message = MESSAGE_4;
            }else
            if(boost_state_cont==4){
                message = MESSAGE_3;
            }else
            if(boost_state_cont==5){
                message = MESSAGE_5;
            }else
            if(boost_state_cont==6){
                message = MESSAGE_6;
            }else
            if(boost_state_cont==7){
                message = MESSAGE_7;
            }else
            if(boost_state_cont==8){
                message = MESSAGE_8;
            }else
            if(boost_state_cont==9){
                message = MESSAGE_9;
            }
            boost_dialog.setMessage(message);
            boost_state_cont++;

        }
    };

    /**
     * The pressed view is disabled so it cannot start a second run; only the success dialog's
     * buttons re-enable bt_app.
     */
    public void boost_volume(View v){

        working = true;
        v.setEnabled(false);
        // Indeterminate, non-cancelable dialog, so the user cannot close it before the worker
        // thread does.
        boost_dialog = ProgressDialog.show(this, "Boosting..", "Starting Bass Booster..", true);
        boost_dialog.setCancelable(false);
        boost_dialog.setIcon(R.drawable.volume_icon50);
        // The ten posts come after delays totalling 17,650 ms, and 500 ms more pass before
        // dismissal, about 18.15 s in all.
        new Thread(new Runnable() {
            public void run(){
                try{
                    //sleep and perform process.. and sleep again..
                    Thread.sleep(1860);
                    runOnUiThread(boost_state);
                    Thread.sleep(2000);
                    runOnUiThread(boost_state);
                    Thread.sleep(2540);
                    runOnUiThread(boost_state);
                    Thread.sleep(2200);
                    runOnUiThread(boost_state);
                    Thread.sleep(1450);
                    runOnUiThread(boost_state);
                    Thread.sleep(1450);
                    runOnUiThread(boost_state);
                    Thread.sleep(1450);
                    runOnUiThread(boost_state);
                    Thread.sleep(1450);
                    runOnUiThread(boost_state);
                    Thread.sleep(1450);
                    runOnUiThread(boost_state);
                    Thread.sleep(1800);
                    runOnUiThread(boost_state);
                    Thread.sleep(500);
                }catch(Exception e){}
                boost_dialog.dismiss(); // dismiss dialog
                // Posted to the UI thread because it builds a dialog; the counter and flag are
                // reset only after this post.
                runOnUiThread(increaseVolume);
                boost_state_cont = 0;
                working = false;

            }
        }).start();

    }



    private Runnable increaseVolume = new Runnable(){
        public void run(){

            // Each of the seven streams is set to its own maximum with flags 0, so the system
            // volume UI is not shown.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Logs the music stream's current and maximum volume before the change.
            Log.d("VOL2", "OOOO " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " " + audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

            // Non-cancelable, so only YES or no closes it, and both re-enable bt_app.
            AlertDialog.Builder builder = new AlertDialog.Builder(BoostActivity.this);
                builder.setMessage("Bass increased by about 21%. All sound channels set to MAXIMUM volume.\n\nPlease RATE with 5 stars!")
                        .setCancelable(false).setTitle("SUCCESS!")
                        .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // A market URI with this app's own package opens its store
                                // listing; startActivity throws ActivityNotFoundException when no
                                // installed app handles that scheme.
                                intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                                startActivity(intent);
                                bt_app.setEnabled(true);
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                doda.ads_interstitial(false ,1);
                                bt_app.setEnabled(true);
                            }
                        })
                        .setIcon(R.drawable.success);
                AlertDialog alert = builder.create();
                alert.show();
            // getButton returns the button only once the dialog has been shown, so this styling
            // must follow alert.show().
            Button no_button = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            no_button.setTextColor(Color.parseColor ("#444444") );
            no_button.setBackgroundColor(0xFF646464);

        }
    };



    /**
     * The gradient runs from y=0 to y=50 in the text paint's coordinates. CLAMP keeps color_end
     * past y=50, so with a 70 px glyph the bottom 20 px are solid color_end.
     */
    private void setGradient(TextView textView, int color_ini, int color_end) {
        Shader textShader=new LinearGradient(0, 0, 0, 50,
                new int[]{color_ini,color_end},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textShader);
    }

}
