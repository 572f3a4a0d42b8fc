/*
 * Runs a listening quiz: each round picks four different letters, plays the sound of one of them,
 * and places the four on the answer buttons in shuffled order. CreateTest draws the letters
 * through getrandomNumber, which keeps the drawn indexes in usedletters, and shuffles them through
 * getrandomSlot, which keeps the used button slots in usedslots. A button press compares the
 * button's text with the target letterStr, shows a correct or wrong picture, and calls
 * playcorrect, which locks all inputs while a feedback sound plays. When that sound ends the
 * inputs unlock, and only a correct answer starts a new round by calling CreateTest again.
 */
package com.velvitix.childarabic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class TestLetter extends AppCompatActivity {

    /**
     * 0-based index of the round's target letter; sound and picture resources use letterindx + 1,
     * so index 0 maps to "l1" and "ip1".
     */
    int letterindx = 0;
    MediaPlayer mpsong;
    /**
     * Text of the target letter, compared with the pressed button's text.
     */
    String letterStr = "";
    boolean flginit = true;
    /**
     * Drawn letter indexes in the form ",5,,12,"; wrapping each index in commas lets ",5," match 5
     * but not 15.
     */
    String usedletters = "";
    String usedslots = "";
    /**
     * Shared output of getrandomNumber and getrandomSlot, overwritten by each retry.
     */
    String pickedtxt = "";
    /**
     * cntcorrect and cntwrong each cycle 1, 2, 1, 2, and playcorrect uses them to alternate
     * between two sounds.
     */
    int cntcorrect = 0;
    int cntwrong = 0;
    Boolean flgwithAnashed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_letter);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        ImageView imgvw = (ImageView) findViewById(R.id.imgletter);
        ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
        // The same bitmap is placed on both views so that each holds a BitmapDrawable, which the
        // later recycle calls cast to.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ip1);
        imgvw.setImageBitmap(bm);
        imgcorrect.setImageBitmap(bm);

        CreateTest();

        flginit = false;
    }

    void CreateTest() {

        // Clearing usedletters here, and usedslots below, restarts the no-repeat checks, so
        // letters can recur across rounds but not within one round.
        usedletters = "";
        Button btn1 = (Button) findViewById(R.id.button1);
        Button btn2 = (Button) findViewById(R.id.button2);
        Button btn3 = (Button) findViewById(R.id.button3);
        Button btn4 = (Button) findViewById(R.id.button4);
        ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
        imgcorrect.setVisibility(View.INVISIBLE);
        letterindx = getrandomNumber();
        int indx2 = getrandomNumber();
        int indx3 = getrandomNumber();
        int indx4 = getrandomNumber();
        letterStr = GetLetter(letterindx);
        // letter1 is the target, so it sits at StrLetters[0]; the slot shuffle decides which
        // button shows it.
        String letter1 = GetLetter(letterindx);
        String letter2 = GetLetter(indx2);
        String letter3 = GetLetter(indx3);
        String letter4 = GetLetter(indx4);
        usedslots = "";
        String[] StrLetters = {letter1, letter2, letter3, letter4};
        // The four calls return each slot from 0 to 3 exactly once, so every letter lands on
        // exactly one button; for example, slots 2, 0, 3, 1 put the target on the second button.
        int choose1 = getrandomSlot();
        int choose2 = getrandomSlot();
        int choose3 = getrandomSlot();
        int choose4 = getrandomSlot();
        btn1.setText(StrLetters[choose1]);
        btn2.setText(StrLetters[choose2]);
        btn3.setText(StrLetters[choose3]);
        btn4.setText(StrLetters[choose4]);

        PlayLetterSound(letterindx + 1);
        int resImage = getResources().getIdentifier("ip" + Integer.toString(letterindx + 1), "drawable", getPackageName());
        ImageView imgvw = (ImageView) findViewById(R.id.imgletter);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resImage);
        ((BitmapDrawable) imgvw.getDrawable()).getBitmap().recycle();
        imgvw.setImageBitmap(bm);
    }

    void PlayLetterSound(int poscnt) {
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

        // Plays raw "l"+n; for example, n 3 gives "l3". When done, the player releases itself and
        // clears mpsong, so later release steps find null.
        int resID = getResources().getIdentifier("l" + Integer.toString(poscnt), "raw", getPackageName());
        mpsong = MediaPlayer.create(this, resID);
        mpsong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mpsong.release();
                mpsong = null;
                if (flgwithAnashed) {
                    flgwithAnashed = false;

                }

            }
        });
        mpsong.start();
    }

    void PlayLetterAnashed(int poscnt) {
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

        // Uses the same "lettersnd"+n songs as the letter song screen, played once here without
        // advancing.
        int resID = getResources().getIdentifier("lettersnd" + Integer.toString(poscnt), "raw", getPackageName());
        mpsong = MediaPlayer.create(this, resID);
        mpsong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mpsong.release();
                mpsong = null;
            }
        });
        mpsong.start();
    }

    // Picks a letter index not yet used in this round; the recursive call leaves its result in pickedtxt
    int getrandomNumber() {

        Random r = new Random();
        // nextInt(28) gives 0 to 27, one value per entry of GetLetter's 28-letter array.
        Integer indx = r.nextInt((27 - 0) + 1) + 0;
        if (indx > 27) {
            indx = 27;
        }
        pickedtxt = Integer.toString(indx);
        // A repeated index triggers another draw; that call records its own pick in usedletters
        // and pickedtxt, so this call records nothing.
        if (usedletters.contains("," + pickedtxt + ",")) {
            getrandomNumber();
        } else {

            usedletters = usedletters + "," + pickedtxt + ",";
        }

        // Reads pickedtxt rather than indx because a recursive retry may have replaced the value.
        return Integer.parseInt(pickedtxt);

    }

    // Picks a button slot (0-3) not yet used in this round
    int getrandomSlot() {

        Random r = new Random();
        // nextInt(4) gives 0 to 3; a slot already in usedslots is redrawn the same way as in
        // getrandomNumber.
        Integer indx = r.nextInt((4 - 0)) + 0;

        if (indx > 3) {
            indx = 3;
        }
        pickedtxt = Integer.toString(indx);
        if (usedslots.contains("," + pickedtxt + ",")) {
            getrandomSlot();
        } else {

            usedslots = usedslots + "," + pickedtxt + ",";
        }

        return Integer.parseInt(pickedtxt);

    }

    public void imgLetter_Click(View vw) {

        PlayLetterSound(letterindx + 1);

    }

    public void btnAnashed_click(View vw) {

        PlayLetterAnashed(letterindx + 1);
    }

    public void clickbtns(View vw) {
        Button btn = (Button) vw;

        Animation animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

        Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
        vw.startAnimation(alpha);
        ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
        // The result picture is made visible here and hidden again at the start of the next
        // CreateTest.
        imgcorrect.setVisibility(View.VISIBLE);

        // Example: with target "ب", a button reading "ب" counts as correct and any other text
        // counts as wrong.
        if (letterStr.equals(btn.getText())) {
            cntcorrect = cntcorrect + 1;
            // Wraps the count from 3 back to 1: the first correct answer plays "correct", the
            // second "correct1", and the third "correct" again.
            if (cntcorrect > 2) {
                cntcorrect = 1;

            }
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.correct);
            ((BitmapDrawable) imgcorrect.getDrawable()).getBitmap().recycle();
            imgcorrect.setImageBitmap(bm);
            imgcorrect.startAnimation(animZoomIn);
            playcorrect(true);

        } else {
            cntwrong = cntwrong + 1;
            if (cntwrong > 2) {
                cntwrong = 1;
            }
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.wrong);
            ((BitmapDrawable) imgcorrect.getDrawable()).getBitmap().recycle();
            imgcorrect.setImageBitmap(bm);
            imgcorrect.startAnimation(animZoomIn);

            playcorrect(false);
        }

    }

    /**
     * Releases any letter sound first, then picks the feedback sound from flgcorrect and the
     * matching counter. It then locks every button and the letter picture, so no new answer or
     * replay can start until the sound finishes.
     */
    void playcorrect(Boolean flgcorrect) {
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

        int resID;
        if (flgcorrect) {
            if (cntcorrect == 1) {
                resID = R.raw.correct;
            } else {
                resID = R.raw.correct1;
            }
        } else {
            if (cntwrong == 1) {
                resID = R.raw.wrong;

            } else {
                resID = R.raw.wrong1;

            }

        }


        Button btn1 = (Button) findViewById(R.id.button1);
        Button btn2 = (Button) findViewById(R.id.button2);
        Button btn3 = (Button) findViewById(R.id.button3);
        Button btn4 = (Button) findViewById(R.id.button4);
        Button btnAnashed = (Button) findViewById(R.id.btnAnashed);
        Button sndbtn = (Button) findViewById(R.id.sndbtn);
        ImageView imgletter = (ImageView) findViewById(R.id.imgletter);
        btn1.setEnabled(false);
        btn2.setEnabled(false);
        btn3.setEnabled(false);
        btn4.setEnabled(false);
        btnAnashed.setEnabled(false);
        sndbtn.setEnabled(false);
        imgletter.setEnabled(false);

        // On completion the player releases itself, the result picture zooms out and every input
        // is re-enabled.
        mpsong = MediaPlayer.create(this, resID);
        mpsong.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mpsong.release();
                mpsong = null;
                Animation animZoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                ImageView imgcorrect = (ImageView) findViewById(R.id.imgcorrect);
                imgcorrect.startAnimation(animZoomOut);
                Button btn1 = (Button) findViewById(R.id.button1);
                Button btn2 = (Button) findViewById(R.id.button2);
                Button btn3 = (Button) findViewById(R.id.button3);
                Button btn4 = (Button) findViewById(R.id.button4);
                Button btnAnashed = (Button) findViewById(R.id.btnAnashed);
                Button sndbtn = (Button) findViewById(R.id.sndbtn);
                ImageView imgletter = (ImageView) findViewById(R.id.imgletter);

                btn1.setEnabled(true);
                btn2.setEnabled(true);
                btn3.setEnabled(true);
                btn4.setEnabled(true);
                btnAnashed.setEnabled(true);
                sndbtn.setEnabled(true);
                imgletter.setEnabled(true);

                // Only a correct answer moves on; after a wrong one, the same letters stay on the
                // buttons for another try.
                if (flgcorrect) {
                    CreateTest();

                }

            }
        });
        mpsong.start();

    }

    String GetLetter(int indx) {

        String[] arrayLetter = new String[]{"أ", "ب", "ت", "ث",
                "ج", "ح", "خ", "د", "ذ", "ر", "ز",
                "س", "ش", "ص", "ض", "ط", "ظ", "ع",
                "غ", "ف", "ق", "ك", "ل", "م", "ن",
                "هـ", "و", "ي"};

        // indx must be from 0 to 27; GetLetter(0) returns the first letter.
        return arrayLetter[indx];

    }

    @Override
    protected void onDestroy() {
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
}
