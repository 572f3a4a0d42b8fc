/*
 * Drives the letters screen under Robolectric. One test checks what the screen shows on opening
 * and that tapping the image replays the sound. The other steps forward and back through both
 * wraps, then destroys the activity. Both rely on ScreenTest's player list, so lastPlayer is
 * whichever player the screen created most recently.
 */
package com.velvitix.childarabic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class LearnLetterTest extends ScreenTest {

    @Test
    public void opensOnLetterOneAndTheImageReplaysItsSound() {
        LearnLetter screen = Robolectric.setupActivity(LearnLetter.class);
        assertShows(screen, 1, "أ", "l");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnRight).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnLeft).getVisibility());

        // Keep the opening player. A tap makes PlaySound release it before creating a new one, so
        // its shadow must reach END while the new player plays l1 again.
        MediaPlayer first = lastPlayer();
        screen.findViewById(R.id.imgletter).performClick();
        assertEquals(State.END, shadowOf(first).getState());
        assertShows(screen, 1, "أ", "l");
    }

    @Test
    public void forwardAndBackStepAndWrapAndLeavingReleasesThePlayer() {
        ActivityController<LearnLetter> controller = Robolectric.buildActivity(LearnLetter.class).setup();
        assertStepsAndWraps(controller.get(), "l");

        // destroy runs onDestroy, which must release the current player.
        controller.destroy();
        assertEquals(State.END, shadowOf(lastPlayer()).getState());
    }
}
