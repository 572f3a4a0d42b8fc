/*
 * Plays a sequence of letter songs, one per letter position from 1 to 28, and shows the matching
 * picture and letter while each song plays. The position field poscnt drives everything: PlaySound
 * reads it to choose the raw sound "lettersnd"+poscnt and the drawable "ip"+poscnt, then refreshes
 * the letter text and the arrow buttons. The completion listener, the two arrow handlers and the
 * audio focus callback all change or reuse poscnt and then call PlaySound again. PlaySound
 * releases the previous player first, so only one song plays at a time. A repeat toggle decides
 * whether a finished song moves on by itself.
 */
package com.velvitix.childarabic;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LetterAnashed extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Current 1-based letter position, kept in 1..28 by every path that changes it; setLetter
     * reads arrayLetter[poscnt - 1].
     */
    int poscnt = 1;
    MediaPlayer mpsong;
    /**
     * When true, a finished song advances to the next position and starts it; click_repeat flips
     * it.
     */
    Boolean flgautonext = true;
    private AudioManager mAudioManager;
    /**
     * Set only when a focus loss pauses a playing song, so that a later focus gain resumes the
     * song instead of restarting it.
     */
    Boolean flgpause = false;
    private AssetManager assetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_anashed);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        assetManager = getAssets();
        ImageView imgvw = (ImageView) findViewById(R.id.imgletter);
        // An initial bitmap is installed before PlaySound runs because PlaySound casts the current
        // drawable to BitmapDrawable and recycles its bitmap before swapping in the next picture.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ip1);
        imgvw.setImageBitmap(bm);
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Request audio focus for playback
        mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                // Request permanent focus
                AudioManager.AUDIOFOCUS_GAIN);

        // Starts at poscnt 1, so the first song is lettersnd1 with picture ip1.
        PlaySound();
    }

    void PlaySound() {
        try {
            if (mpsong != null) {
                mpsong.release();
                mpsong = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resource names are built from the position; for example, poscnt 5 gives raw "lettersnd5"
        // and drawable "ip5".
        int resID = getResources().getIdentifier("lettersnd" + Integer.toString(poscnt), "raw", getPackageName());
        mpsong = MediaPlayer.create(this, resID);
        mpsong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Wraps after the last letter: at poscnt 28 the next value, 29, is reset to 1.
                // PlaySound then releases this finished player before creating the next one.
                if (flgautonext) {
                    poscnt = poscnt + 1;
                    if (poscnt > 28) {
                        poscnt = 1;
                    }
                    PlaySound();
                }
            }
        });
        mpsong.start();

        int resImage = getResources().getIdentifier("ip" + Integer.toString(poscnt), "drawable", getPackageName());
        ImageView imgvw = (ImageView) findViewById(R.id.imgletter);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resImage);
        ((BitmapDrawable) imgvw.getDrawable()).getBitmap().recycle();
        imgvw.setImageBitmap(bm);
        setLetter();

        setnavigation();

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        imgvw.startAnimation(anim);
    }

    void setLetter() {
        TextView txtview = (TextView) findViewById(R.id.txtletter);
        String[] arrayLetter = new String[]{"أ", "ب", "ت", "ث",
                "ج", "ح", "خ", "د", "ذ", "ر", "ز",
                "س", "ش", "ص", "ض", "ط", "ظ", "ع",
                "غ", "ف", "ق", "ك", "ل", "م", "ن",
                "هـ", "و", "ي"};
        String strletter = arrayLetter[poscnt - 1];
        txtview.setText(strletter);
    }

    void setnavigation() {
        Button btnR = (Button) findViewById(R.id.btnRight);
        Button btnL = (Button) findViewById(R.id.btnLeft);
        // Position 1 hides the right button and position 28 hides the left one, because right
        // steps back and left steps forward.
        if (poscnt == 1) {
            btnR.setVisibility(View.INVISIBLE);
            btnL.setVisibility(View.VISIBLE);
        } else if (poscnt >= 28) {
            btnR.setVisibility(View.VISIBLE);
            btnL.setVisibility(View.INVISIBLE);
        } else {
            btnR.setVisibility(View.VISIBLE);
            btnL.setVisibility(View.VISIBLE);
        }
    }

    public void btnClickL(View vw) {
        Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
        vw.startAnimation(alpha);
        // Left steps forward and wraps from 28 to 1; PlaySound releases the current song before
        // starting the new one.
        poscnt = poscnt + 1;
        if (poscnt > 28) {
            poscnt = 1;
        }
        PlaySound();
    }

    public void btnClickR(View vw) {
        Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
        vw.startAnimation(alpha);
        poscnt = poscnt - 1;
        if (poscnt < 1) {
            poscnt = 28;
        }
        PlaySound();
    }

    public void click_repeat(View vw) {
        Button btn = (Button) vw;
        Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
        vw.startAnimation(alpha);
        int activeR = getResources().getIdentifier("repeat", "drawable", getPackageName());
        int inactiveR = getResources().getIdentifier("repeat1", "drawable", getPackageName());
        // Background "repeat" marks auto-advance as on and "repeat1" marks it as off.
        if (flgautonext) {
            flgautonext = false;
            btn.setBackgroundResource(inactiveR);
        } else {
            flgautonext = true;
            btn.setBackgroundResource(activeR);
        }

    }

    @Override
    protected void onDestroy() {
        // The focus listener and the player are released before super.onDestroy so no song
        // outlives the screen.
        mAudioManager.abandonAudioFocus(this);
        try {
            if (mpsong != null) {
                mpsong.release();
                mpsong = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus loss constants are zero or negative, so every kind of loss pauses a playing song
        // here.
        if (focusChange <= 0) {
            // Focus lost: pause playback
            if (mpsong != null) {
                if (mpsong.isPlaying()) {
                    mpsong.pause();
                    flgpause = true;
                }
            }


        } else {


            // On regain, a paused song resumes where it stopped; otherwise PlaySound starts the
            // current position's song from the beginning.
            if (flgpause) {

                mpsong.start();
                flgpause = false;

            } else {
                PlaySound();
            }

        }
    }
}
