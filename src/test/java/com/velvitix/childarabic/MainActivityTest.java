/*
 * Checks the menu screen. The first test asks the package manager for the launcher intent and
 * requires it to resolve to MainActivity, with four children in the button row and the intro sound
 * playing. The others check that the first three buttons start the letters, songs and quiz
 * screens, and that the fourth opens a store page through ACTION_VIEW.
 */
package com.velvitix.childarabic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    /** Starts the app as a launcher does: the manifest's launcher activity, created by Robolectric. */
    @Test
    public void appStartsOnTheMenuAndPlaysTheIntro() throws Exception {
        // Taking the launcher from the manifest instead of naming MainActivity makes this test
        // fail if another activity is declared as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velvitix.childarabic");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MainActivity.class, menu.getClass());
        assertEquals(4, ((ViewGroup) menu.findViewById(R.id.Linervw1)).getChildCount());
        assertPlays(R.raw.introsnd);
    }

    @Test
    public void buttonsOneToThreeOpenTheirScreensAtOnce() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.Linervw1);
        Class<?>[] screens = {LearnLetter.class, LetterAnashed.class, TestLetter.class};
        // Each click queues one started intent and getNextStartedActivity hands them back in
        // order, so button i must start screens[i] with no other activity started in between.
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void buttonFourOpensTheDevelopersStorePage() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) menu.findViewById(R.id.Linervw1)).getChildAt(3).performClick();

        // Uri equality compares string forms, so the data must match the expected store address
        // exactly.
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"), store.getData());
    }
}
