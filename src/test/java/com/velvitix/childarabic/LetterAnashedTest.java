/*
 * Checks the song screen. It shows the same letters but plays "lettersnd" + n sounds. The tests
 * cover the opening state, stepping and wrapping, what a finished song does with repeat on or off,
 * audio-focus changes and teardown. Song ends and focus changes are fired by hand: one through the
 * player shadow's completion listener, the other through the focus listener that the shadow
 * AudioManager recorded from the screen's request.
 */
package com.velvitix.childarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class LetterAnashedTest extends ScreenTest {

    @Test
    public void opensOnLetterOnesSongWithBackHidden() {
        LetterAnashed screen = Robolectric.setupActivity(LetterAnashed.class);
        assertShows(screen, 1, "أ", "lettersnd");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnRight).getVisibility());
    }

    @Test
    public void forwardAndBackStepAndWrapWithForwardHiddenOnTheLast() {
        assertStepsAndWraps(Robolectric.setupActivity(LetterAnashed.class), "lettersnd");
    }

    @Test
    public void songEndAdvancesUnlessRepeatIsOff() {
        LetterAnashed screen = Robolectric.setupActivity(LetterAnashed.class);
        View repeat = screen.findViewById(R.id.btnrepeat);

        // With repeat off, a finished song moves on: the end of letter 1's song shows letter 2 and
        // plays lettersnd2.
        shadowOf(lastPlayer()).invokeCompletionListener();
        assertShows(screen, 2, "ب", "lettersnd");

        // The first tap turns repeat on, which the repeat1 background shows. A song end then
        // creates no new player and leaves letter 2 on screen.
        repeat.performClick();
        assertEquals(R.drawable.repeat1, shadowOf(repeat.getBackground()).getCreatedFromResId());
        int created = players.size();
        shadowOf(lastPlayer()).invokeCompletionListener();
        assertEquals(created, players.size());
        assertEquals("ب", ((TextView) screen.findViewById(R.id.txtletter)).getText().toString());

        // The second tap turns repeat off again. Two back taps go from 2 to 1 and then wrap to 28.
        // The next song end therefore has to advance through the 28-to-1 wrap and play letter 1
        // again.
        repeat.performClick();
        assertEquals(R.drawable.repeat, shadowOf(repeat.getBackground()).getCreatedFromResId());
        screen.findViewById(R.id.btnRight).performClick();
        screen.findViewById(R.id.btnRight).performClick();
        shadowOf(lastPlayer()).invokeCompletionListener();
        assertShows(screen, 1, "أ", "lettersnd");
    }

    @Test
    public void focusLossPausesAndGainResumesOrRestarts() {
        LetterAnashed screen = Robolectric.setupActivity(LetterAnashed.class);
        // This is the listener the screen passed with its most recent focus request.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) screen
                .getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        MediaPlayer song = lastPlayer();

        // A transient loss pauses the song, and the gain that follows resumes that same player
        // rather than creating one, so the list still holds a single player.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(song.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(song.isPlaying());
        assertEquals(1, players.size());

        // A second gain, arriving while the song is already playing, releases it and restarts
        // letter 1's song on a new player.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.END, shadowOf(song).getState());
        assertShows(screen, 1, "أ", "lettersnd");
    }

    @Test
    public void leavingTheScreenReleasesThePlayerAndTheAudioFocus() {
        ActivityController<LetterAnashed> controller = Robolectric.buildActivity(LetterAnashed.class).setup();
        // Destroying must release the player and abandon focus, with the activity itself
        // registered as the abandoned listener.
        controller.destroy();
        assertEquals(State.END, shadowOf(lastPlayer()).getState());
        assertEquals(controller.get(), shadowOf((AudioManager) controller.get()
                .getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }
}
