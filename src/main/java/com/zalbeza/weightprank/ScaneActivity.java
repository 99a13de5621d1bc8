/*
 * Runs a scanning sequence on a touch image. Pressing starts a 500 ms vibration, a moving scan
 * line and a four-second countdown, and lifting the finger before the countdown ends stops all
 * three and restores the prompt. When the countdown finishes, it sets the static isweight flag,
 * shows a progress dialog for 2.5 seconds, and then opens GetWeightActivity with the theme index
 * picked in onCreate, so the result screen matches. The static text and isweight fields are shared
 * with GetWeightActivity, which resets them when the user comes back. onDestroy drops the timer
 * and the pending launch.
 */
package com.zalbeza.weightprank;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class ScaneActivity extends AppCompatActivity implements View.OnTouchListener {


    private AdView mAdView;
    ImageView line, touch, shadow;
    /**
     * These fields hold the running scan-line animation that onTouch cancels on release;
     * revers_text_shake and line_anim_revers declare locals with the same names, so they never
     * change these fields.
     */
    private AnimationSet animationSet_1, animationSet_2;
    private Animation animation_1, animation_2;
    private Vibrator vibrator;
    /**
     * Stays null until the first press; each ACTION_DOWN replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created with the activity on the main thread, so posted runnables run there; it carries the
     * delayed launch of the result screen.
     */
    private Handler handler = new Handler();
    String colors[] = {"blue", "yellow", "green"};
    /**
     * Theme index, 0 to 2, chosen once per onCreate and passed to GetWeightActivity.
     */
    private int number;
    /**
     * Becomes true once a countdown completes, so later release events leave the screen text
     * alone; GetWeightActivity sets it back to false.
     */
    public static boolean isweight = false;

    /**
     * Static so GetWeightActivity can reset the prompt; it points at the TextView of the most
     * recently created instance of this screen.
     */
    public static TextView text;
    RelativeLayout rel_weight;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scane);

        ShowAds();

        shadow = findViewById(R.id.shadow);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        line = findViewById(R.id.line);
        touch = findViewById(R.id.touch);


        text = findViewById(R.id.text);

        rel_weight = findViewById(R.id.rel_weight);

        Random rand = new Random();
        // nextInt(3) yields 0, 1 or 2, so exactly one of the theme branches below runs.
        number = rand.nextInt(3);
        System.out.println("number=====>>>>>>>>>" + number);

        RandomDrawable(number);

        if (number == 0) {
            rel_weight.setBackgroundResource(R.drawable.weigthscanner1);
            shadow.setBackgroundResource(R.drawable.blue_shadow);
            line.setBackgroundResource(R.drawable.blue_scanning);
            text.setTextColor(android.graphics.Color.parseColor("#00FFF0"));

        } else if (number == 1) {
            rel_weight.setBackgroundResource(R.drawable.weightscanner2);
            shadow.setBackgroundResource(R.drawable.yellow_shadow);
            line.setBackgroundResource(R.drawable.yellow_scanner);
            text.setTextColor(android.graphics.Color.parseColor("#FFE400"));

        } else if (number == 2) {
            rel_weight.setBackgroundResource(R.drawable.weightscanner3);
            shadow.setBackgroundResource(R.drawable.green_shadow);
            line.setBackgroundResource(R.drawable.green_scanning);
            text.setTextColor(android.graphics.Color.parseColor("#00FF06"));

        }
        // The shadow stays hidden until a finger is down, while the prompt bobs continuously.
        shadow.setVisibility(View.GONE);
        text_shake();
        // The touch image routes its events to onTouch below.
        touch.setOnTouchListener(this);
    }

    /**
     * Stores the vibrator in a field because the release branches of onTouch cancel it; API 26 and
     * later use a one-shot VibrationEffect, and older versions use the plain duration overload.
     */
    public void Vibrate() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }

    }

    /**
     * Looks up a drawable id by resource name; an index outside 0..2 throws
     * ArrayIndexOutOfBoundsException, and getIdentifier returns 0 when the package has no drawable
     * of that name.
     */
    public int RandomDrawable(int number) {

        String[] random = {"weightscanner1", "weightscanner2", "weightscanner1"};

        return getResources().getIdentifier(random[number], "drawable", "com.zalbeza.weightprank");

    }

    /**
     * Moves the text down by _10sdp over 500 ms and back again, forever; this is the idle bobbing
     * that the countdown's finish stops with clearAnimation.
     */
    public void text_shake() {

        animationSet_2 = new AnimationSet(false);
        animation_2 = new
                TranslateAnimation
                (
                        0.0f,
                        0.0f,
                        0.0f,
                        getResources().getDimensionPixelSize(R.dimen._10sdp)
                );
        animation_2.setDuration(500);
        animation_2.setFillAfter(true);
        animation_2.setRepeatCount(Animation.INFINITE);
        animation_2.setRepeatMode(Animation.REVERSE);
        animationSet_2.addAnimation(animation_2);
        text.startAnimation(animationSet_2);
    }

    /**
     * Plays one 500 ms move from _15sdp back to 0, then hands over to the endless text_shake from
     * its end callback.
     */
    public void revers_text_shake() {

        AnimationSet animationSet_1 = new AnimationSet(false);
        Animation animation_1 = new TranslateAnimation
                (
                        0.0f,
                        0.0f,
                        getResources().getDimensionPixelSize(R.dimen._15sdp),
                        0.0f
                );
        animation_1.setDuration(500);
        animation_1.setFillAfter(true);
        animationSet_1.addAnimation(animation_1);
        text.startAnimation(animationSet_1);

        animationSet_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation != null) {
                    text.clearAnimation();
                    text_shake();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     *
     * line animation
     *
     * */
    public void line_anim() {

        // Assigned to the fields because onTouch later calls cancel and setAnimationListener on
        // animationSet_1; the line travels _100sdp down in 1 s and back, repeating until it is
        // cleared.
        animationSet_1 = new AnimationSet(false);
        animation_1 = new TranslateAnimation
                (
                        0.0f,
                        0.0f,
                        0.0f,
                        getResources().getDimensionPixelSize(R.dimen._100sdp)
                );
        animation_1.setDuration(1000);
        animation_1.setFillAfter(true);
        animation_1.setRepeatCount(Animation.INFINITE);
        animation_1.setRepeatMode(Animation.REVERSE);
        animationSet_1.addAnimation(animation_1);
        line.startAnimation(animationSet_1);
    }

    /**
     * Plays one 1 s upward pass, then restarts the endless line_anim from its end callback.
     */
    public void line_anim_revers() {

        AnimationSet animationSet_1 = new AnimationSet(false);
        Animation animation_1 = new TranslateAnimation
                (
                        0.0f,
                        0.0f,
                        getResources().getDimensionPixelSize(R.dimen._100sdp),
                        0.0f
                );
        animation_1.setDuration(1000);
        animation_1.setFillAfter(true);
        animationSet_1.addAnimation(animation_1);
        line.startAnimation(animationSet_1);

        animationSet_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation != null) {
                    line.clearAnimation();
                    line_anim();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * touch screen function
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //  Handle touch events here...

        String action = null;

        // getActionMasked strips the pointer index, so second-finger presses and releases match
        // the POINTER cases below.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                action = "Down";

                // The release branches rely on this press having run first: Vibrate sets vibrator
                // and line_anim sets animationSet_1, which they then cancel.
                coutdown();
                Vibrate();

                shadow.setVisibility(View.VISIBLE);
                line_anim();
                text.setText("SCANNING");
                text.setTextSize(24);

                break;

            case MotionEvent.ACTION_MOVE:
                action = "ACTION_MOVE";
                break;

            case MotionEvent.ACTION_UP:

                // Hides the shadow, stops the line and vibration, and cancels the countdown; the
                // listener is cleared before cancel so that no end callback can start another
                // animation.
                shadow.setVisibility(View.GONE);
                line.clearAnimation();
                animationSet_1.setAnimationListener(null);
                animationSet_1.cancel();

                vibrator.cancel();

                if (countDownTimer != null)
                    countDownTimer.cancel();

                action = "ACTION_UP";

                // If the countdown has already finished, the text is left as set by onFinish
                // instead of going back to the prompt.
                if (!isweight) {
                    text.setText("PUT YOUR FINGER ON THE SCANNER AND WIGHT FEW SECOND");
                    text.setTextSize(18);
                }
                break;

            // A second finger lifting stops the scan as well, even while the first finger is still
            // down.
            case MotionEvent.ACTION_POINTER_UP:

                shadow.setVisibility(View.GONE);

                if (countDownTimer != null)
                    countDownTimer.cancel();

                line.clearAnimation();
                animationSet_1.setAnimationListener(null);
                animationSet_1.cancel();

                vibrator.cancel();

                action = "ACTION_POINTER_UP";

                if (!isweight) {
                    text.setText("PUT YOUR FINGER ON THE SCANNER AND WIGHT FEW SECOND");
                    text.setTextSize(18);
                }
                break;

            // A second finger only shows the shadow; it does not restart the countdown or the
            // vibration.
            case MotionEvent.ACTION_POINTER_DOWN:
                shadow.setVisibility(View.VISIBLE);
                action = "ACTION_POINTER_DOWN";
                break;
            // The system took the gesture away (shade pulled down, app left): stop as on release.
            case MotionEvent.ACTION_CANCEL:
                shadow.setVisibility(View.GONE);
                line.clearAnimation();
                animationSet_1.setAnimationListener(null);
                animationSet_1.cancel();
                vibrator.cancel();
                if (countDownTimer != null)
                    countDownTimer.cancel();
                action = "ACTION_CANCEL";

                if (!isweight) {
                    text.setText("PUT YOUR FINGER ON THE SCANNER AND WIGHT FEW SECOND");
                    text.setTextSize(18);
                }
                break;

        }
        System.out.println("action===>>>>>>" + action);
        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this listener; returning false on down would end delivery for the gesture.
        return true;
    }

    public void coutdown() {
        // Runs for 4000 ms with a tick every 1000 ms, and the ticks only log; the result screen
        // opens about 6.5 s after the press (4 s here plus the 2.5 s delay below).
        countDownTimer = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
                System.out.println("millisUntilFinished / 1000======>>>>>>>>" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // This is set before the dialog appears, so a finger lifted during the 2.5 s wait
                // does not overwrite the text.
                isweight = true;

                text.setTextSize(24);
                // Stops the bobbing started by text_shake so the text holds still under the
                // dialog.
                text.clearAnimation();

                final ProgressDialog pd = new ProgressDialog(ScaneActivity.this);
                pd.setMessage("Please Wait..., Getting Your Weight.. ");
                pd.show();

                // A release in this window cancels only the already finished timer, not this post,
                // so the result screen still opens; only onDestroy removes it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();

                        Intent intent = new Intent(ScaneActivity.this, GetWeightActivity.class);
                        intent.putExtra("number", number);
                        startActivity(intent);
                    }
                }, 2500);

            }
        }.start();
    }

    /**
     * Same pattern as the result screen: it shows an interstitial only if one has already loaded,
     * then requests the next one through Preload.
     */
    public void ShowAds() {
        AdManager ad = AdManager.getInstance();
        InterstitialAd mInterstitial = ad.getAd();
        if (mInterstitial != null && mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
        Preload();
    }

    public void Preload() {
        AdManager ad = AdManager.getInstance();
        ad.createAd(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // A pending countdown or launch would otherwise show the dialog on this dead window or
        // open the result screen after the user left.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Passing null removes every pending runnable and message on this handler, including the
        // delayed launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
