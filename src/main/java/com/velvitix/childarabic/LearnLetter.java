package com.velvitix.childarabic;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Letters screen. It shows one of the 28 letters at a time with its image, and plays the letter's
 * sound.
 */
public class LearnLetter extends AppCompatActivity {
    /**
     * 1-based letter position, always kept in 1..28. It is the suffix of the "l" and "ip" resource
     * names and index poscnt-1 into the letter array.
     */
    int poscnt = 1;
    MediaPlayer mpsong;
    static final String[] arrayLetter = new String[]{"أ", "ب", "ت", "ث",
            "ج", "ح", "خ", "د", "ذ", "ر", "ز",
            "س", "ش", "ص", "ض", "ط", "ظ", "ع",
            "غ", "ف", "ق", "ك", "ل", "م", "ن",
            "هـ", "و", "ي"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_letter);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        ShowLetter();
    }

    /**
     * Shows letter poscnt and plays its sound. The back button (btnRight) is hidden on letter 1
     * and the forward button (btnLeft) on letter 28.
     */
    void ShowLetter() {
        int resImage = getResources().getIdentifier("ip" + Integer.toString(poscnt), "drawable", getPackageName());
        ImageView imgvw = (ImageView) findViewById(R.id.imgletter);
        imgvw.setImageBitmap(BitmapFactory.decodeResource(getResources(), resImage));
        TextView txtview = (TextView) findViewById(R.id.txtletter);
        txtview.setText(arrayLetter[poscnt - 1]);

        findViewById(R.id.btnRight).setVisibility(poscnt == 1 ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.btnLeft).setVisibility(poscnt == 28 ? View.INVISIBLE : View.VISIBLE);
        PlaySound();
    }

    /**
     * Releases any previous player before creating the next. Example: poscnt 5 plays raw "l5".
     */
    void PlaySound() {
        if (mpsong != null) {
            mpsong.release();
            mpsong = null;
        }
        int resID = getResources().getIdentifier("l" + Integer.toString(poscnt), "raw", getPackageName());
        mpsong = MediaPlayer.create(this, resID);
        mpsong.start();
    }

    public void imgLetter_Click(View vw) {
        PlaySound();
    }

    /**
     * Moves forward one letter, wrapping 28 to 1.
     */
    public void btnClickL(View vw) {
        poscnt = poscnt + 1;
        if (poscnt > 28) {
            poscnt = 1;
        }
        ShowLetter();
    }

    /**
     * Moves back one letter, wrapping 1 to 28.
     */
    public void btnClickR(View vw) {
        poscnt = poscnt - 1;
        if (poscnt < 1) {
            poscnt = 28;
        }
        ShowLetter();
    }

    @Override
    protected void onDestroy() {
        if (mpsong != null) {
            mpsong.release();
            mpsong = null;
        }
        super.onDestroy();
    }
}
