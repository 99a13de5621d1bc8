/*
 * Shows a result screen with a random number from 20 to 150 as the user's weight, styled to match
 * the scanner screen that opened it. It reads the "number" extra (0, 1 or 2) that ScaneActivity
 * put in the intent and uses it to pick the background and text colour, so both screens look the
 * same. The retry button and the back key both reset ScaneActivity's static isweight flag and
 * prompt text before finishing, so the scanner is ready for a new press. On creation it shows any
 * interstitial AdManager has loaded, asks it to prepare the next one, and loads the banner.
 */
package com.zalbeza.weightprank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class GetWeightActivity extends AppCompatActivity {

    private AdView mAdView;
    /**
     * The initial 30 is replaced in onCreate before it is ever displayed.
     */
    private int weightrandom = 30;
    final int min = 20;
    final int max = 150;
    RelativeLayout rel_weight;
    ImageView retry;
    TextView weighttext;
    int number;
    int weight;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_weight);

        ShowAds();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        weighttext = findViewById(R.id.text);

        retry = findViewById(R.id.retry);
        rel_weight = findViewById(R.id.rel_weight);
        Random rand = new Random();
        // nextInt(131) returns 0..130, so adding min gives 20..150: a draw of 0 shows 20, and a
        // draw of 130 shows 150, which matches max.
        weightrandom = rand.nextInt(131) + min;

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets ScaneActivity's static state before going back to it. Its next finger
                // release then shows the prompt again instead of keeping the scanning text. text is
                // null when only this screen came back after the process was killed; the scanner's
                // onCreate then shows the prompt itself.
                ScaneActivity.isweight = false;
                if (ScaneActivity.text != null) {
                    ScaneActivity.text.setText("PUT YOUR FINGER ON THE SCANNER AND WIGHT FEW SECOND");
                    ScaneActivity.text.setTextSize(18);
                }
                finish();
            }
        });


        Intent intent = getIntent();
        // A missing extra defaults to 0, which gives the blue theme; values other than 0, 1 or 2
        // leave the layout's own background and text colour.
        number = intent.getIntExtra("number", 0);


        weighttext.setText("YOUR WEIGHT IS : " + weightrandom);

        if (number == 0) {
            rel_weight.setBackgroundResource(R.drawable.weigthscanner1);
            weighttext.setTextColor(Color.parseColor("#00FFF0"));
        } else if (number == 1) {
            rel_weight.setBackgroundResource(R.drawable.weightscanner2);
            weighttext.setTextColor(Color.parseColor("#FFE400"));
        } else if (number == 2) {
            rel_weight.setBackgroundResource(R.drawable.weightscanner3);
            weighttext.setTextColor(Color.parseColor("#00FF06"));
        }
    }

    @Override
    public void onBackPressed() {
        // This does the same reset as the retry button and finishes directly instead of calling
        // super.
        ScaneActivity.isweight = false;
        if (ScaneActivity.text != null) {
            ScaneActivity.text.setText("PUT YOUR FINGER ON THE SCANNER AND WIGHT FEW SECOND");
            ScaneActivity.text.setTextSize(18);
        }
        finish();
    }

    /**
     * Only shows an interstitial that has already finished loading, so the first visit usually
     * shows nothing; it then calls Preload so a later screen has one ready.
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
}
