/*
 * Checks the quiz screen, which plays a letter's sound with its image and offers four letter
 * buttons. answer works out which letter is asked by matching the last player's data source
 * against each "l" + n raw resource. checkRound then checks a round's image, that its four choices
 * are distinct, and which button holds the answer. Tests play rounds by clicking and then firing
 * the completion listener by hand, since that is when the screen unlocks or starts the next round.
 */
package com.velvitix.childarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestLetterTest extends ScreenTest {
    /**
     * The choice buttons in order; the index of the answer within letters() selects the matching
     * id from here.
     */
    static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
    /**
     * Every view here must be disabled while an answer sound plays and enabled again once it ends.
     */
    static final int[] LOCKED = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.btnAnashed, R.id.sndbtn, R.id.imgletter};

    /** The position 1..28 of the letter whose sound ("l" + n) plays now. */
    int answer(TestLetter screen) {
        // Scans all 28 positions and the first match wins. For example, if the last player's
        // source equals l7's resource, it returns 7.
        for (int n = 1; n <= 28; n++) {
            if (raw(resource(screen, "l" + n, "raw")).equals(shadowOf(lastPlayer()).getDataSource())) {
                return n;
            }
        }
        // Reached when the last player is not a letter sound, for instance while a correct or
        // wrong sound is the newest player.
        throw new AssertionError("no letter sound plays");
    }

    static List<String> letters(TestLetter screen) {
        List<String> letters = new ArrayList<>();
        for (int id : BUTTONS) {
            letters.add(((Button) screen.findViewById(id)).getText().toString());
        }
        return letters;
    }

    /** Checks a new round and returns the button that holds its answer. */
    View checkRound(TestLetter screen) {
        // This must run before any click, while the question's letter sound is still the last
        // player created.
        int n = answer(screen);
        assertEquals(resource(screen, "ip" + n, "drawable"), imageOf(screen, R.id.imgletter));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imgcorrect).getVisibility());
        List<String> letters = letters(screen);
        // A set of the four button texts has size 4 only when no letter repeats.
        assertEquals(4, new HashSet<>(letters).size());
        // GetLetter takes a 0-based index, so letter n is looked up as n - 1; for n = 3 that is
        // index 2. indexOf returns -1 when no button holds the letter, which the next line
        // rejects.
        int right = letters.indexOf(screen.GetLetter(n - 1));
        assertTrue(right >= 0);
        return screen.findViewById(BUTTONS[right]);
    }

    static void assertLocked(TestLetter screen, boolean locked) {
        for (int id : LOCKED) {
            assertEquals(!locked, screen.findViewById(id).isEnabled());
        }
    }

    @Test
    public void everyRoundHoldsFourDistinctLettersAndTheAnswer() {
        TestLetter screen = Robolectric.setupActivity(TestLetter.class);
        // Thirty rounds, each answered correctly and closed by the completion listener so that a
        // fresh round begins, check the generated choices many times over.
        for (int round = 0; round < 30; round++) {
            checkRound(screen).performClick();
            shadowOf(lastPlayer()).invokeCompletionListener();
        }
    }

    @Test
    public void rightAnswerLocksUntilItsSoundEndsThenStartsANewRound() {
        TestLetter screen = Robolectric.setupActivity(TestLetter.class);
        checkRound(screen).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgcorrect).getVisibility());
        assertEquals(R.drawable.correct, imageOf(screen, R.id.imgcorrect));
        assertPlays(R.raw.correct);
        assertLocked(screen, true);

        // The end of the correct sound unlocks the screen and starts a new round. Correct answers
        // then alternate sounds: correct, correct1, then correct again.
        shadowOf(lastPlayer()).invokeCompletionListener();
        assertLocked(screen, false);
        checkRound(screen).performClick();
        assertPlays(R.raw.correct1);
        shadowOf(lastPlayer()).invokeCompletionListener();
        checkRound(screen).performClick();
        assertPlays(R.raw.correct);
    }

    @Test
    public void wrongAnswerKeepsTheSameQuestion() {
        TestLetter screen = Robolectric.setupActivity(TestLetter.class);
        View right = checkRound(screen);
        List<String> letters = letters(screen);
        // Uses button2 when button1 is right and button1 otherwise, so this is always a wrong
        // choice.
        View wrong = screen.findViewById(right.getId() == R.id.button1 ? R.id.button2 : R.id.button1);

        wrong.performClick();
        assertEquals(R.drawable.wrong, imageOf(screen, R.id.imgcorrect));
        assertPlays(R.raw.wrong);
        assertLocked(screen, true);
        // Counting players shows the sound's end creates none, so no new question sound plays and
        // the same four letters stay on the buttons.
        int created = players.size();
        shadowOf(lastPlayer()).invokeCompletionListener();
        assertLocked(screen, false);
        assertEquals(created, players.size());
        assertEquals(letters, letters(screen));

        // Repeated wrong answers alternate sounds the same way: wrong, wrong1, then wrong again.
        wrong.performClick();
        assertPlays(R.raw.wrong1);
        shadowOf(lastPlayer()).invokeCompletionListener();
        wrong.performClick();
        assertPlays(R.raw.wrong);
    }

    @Test
    public void imageAndSoundButtonReplayTheAnswerAndTheSongButtonPlaysItsSong() {
        TestLetter screen = Robolectric.setupActivity(TestLetter.class);
        int n = answer(screen);
        screen.findViewById(R.id.imgletter).performClick();
        assertPlays(resource(screen, "l" + n, "raw"));
        screen.findViewById(R.id.sndbtn).performClick();
        assertPlays(resource(screen, "l" + n, "raw"));
        // Three players: the opening sound plus one for each replay, so every replay creates a new
        // player.
        assertEquals(3, players.size());
        screen.findViewById(R.id.btnAnashed).performClick();
        assertPlays(resource(screen, "lettersnd" + n, "raw"));
    }
}
