/*
 * Shows the start menu with a banner ad, intro animations and an intro sound, and sends each of
 * three section buttons to a learning screen. Each section button records its number in
 * btnclicked, asks for a fresh interstitial ad, and then either shows an already loaded ad or
 * opens the screen at once. When a shown ad is closed, the listener built in createNewIntAd reads
 * btnclicked to open the chosen screen, so the field must be set before show is called.
 */
package com.velvitix.childarabic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Last chosen section: 1 is LearnLetter, 2 is LetterAnashed and 3 is TestLetter. It stays 0
     * until a button is pressed, and at 0 closing an ad opens nothing.
     */
    int btnclicked = 0;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The interstitial is built once here and reused afterwards; loadIntAdd needs it to exist
        // before its first call.
        interstitialAd = createNewIntAd();
        loadIntAdd();

        // Animations

        Animation animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView1.startAnimation(animBounce);

        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        LinearLayout Linervw1 = (LinearLayout) findViewById(R.id.Linervw1);
        Linervw1.startAnimation(animFadein);

        PlaySound();

    }

    public void btn1_click(View vw) {
        btnclicked = 1;
        // A new ad request is sent on every section click, before isLoaded is checked.
        loadIntAdd();

        // If an ad is ready, it is shown and the screen opens later from onAdClosed; otherwise the
        // screen opens straight away.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
            vw.startAnimation(alpha);

            Intent i = new Intent(getApplicationContext(), LearnLetter.class);
            startActivity(i);
        }

    }

    public void btn2_click(View vw) {

        btnclicked = 2;

        loadIntAdd();

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {

            Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
            vw.startAnimation(alpha);

            Intent i = new Intent(getApplicationContext(), LetterAnashed.class);
            startActivity(i);

        }

    }

    public void btn3_click(View vw) {

        btnclicked = 3;
        loadIntAdd();

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {

            Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
            vw.startAnimation(alpha);

            Intent i = new Intent(getApplicationContext(), TestLetter.class);
            startActivity(i);
        }


    }

    public void btn4_click(View vw) {
        Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
        vw.startAnimation(alpha);
        // Opens a store web page in whichever app handles the link; no interstitial is involved
        // for this button.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));

    }

    void PlaySound() {
        // Plays the intro sound once when the menu is created, and releases it when it ends.
        MediaPlayer mpintro = MediaPlayer.create(this, R.raw.introsnd);
        mpintro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpintro.start();
    }

    /**
     * Builds a separate interstitial that shows itself as soon as it loads, and replaces the field
     * set in onCreate.
     */
    void loadFullAds_old() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_ad_unit_id));
        AdRequest adRequestInter = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequestInter);
    }

    private InterstitialAd createNewIntAd() {
        InterstitialAd intAd = new InterstitialAd(this);
        intAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Opens the section whose number the button handler stored before the ad was shown.
            @Override
            public void onAdClosed() {
                if (btnclicked == 1) {
                    Intent i = new Intent(getApplicationContext(), LearnLetter.class);
                    startActivity(i);
                } else if (btnclicked == 2) {
                    Intent i = new Intent(getApplicationContext(), LetterAnashed.class);
                    startActivity(i);
                } else if (btnclicked == 3) {
                    Intent i = new Intent(getApplicationContext(), TestLetter.class);
                    startActivity(i);

                }
            }
        });
        return intAd;
    }

    private void loadIntAdd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Every request goes through the same interstitial object created in onCreate, so its
        // close listener stays the one from createNewIntAd.
        interstitialAd.loadAd(adRequest);
    }
}
