package com.velvitix.childarabic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives every sound a duration under Robolectric, keeps each player that a screen creates and
 * reads what a screen shows.
 */
abstract class ScreenTest {
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void giveSoundsADuration() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    /** The data source that MediaPlayer.create gives a player of raw resource rawId. */
    static DataSource raw(int rawId) {
        return DataSource.toDataSource("android.resource://com.velvitix.childarabic/" + rawId);
    }

    /** Checks that the last player created is playing raw resource rawId. */
    void assertPlays(int rawId) {
        assertEquals(raw(rawId), shadowOf(lastPlayer()).getDataSource());
        assertTrue(lastPlayer().isPlaying());
    }

    /** Checks that a letter screen shows letter n and plays its sound, named sound + n. */
    void assertShows(Activity screen, int n, String letter, String sound) {
        assertEquals(letter, ((TextView) screen.findViewById(R.id.txtletter)).getText().toString());
        assertEquals(resource(screen, "ip" + n, "drawable"), imageOf(screen, R.id.imgletter));
        assertPlays(resource(screen, sound + n, "raw"));
    }

    /** Steps a letter screen from letter 1 forward and back, through both wraps. */
    void assertStepsAndWraps(Activity screen, String sound) {
        View forward = screen.findViewById(R.id.btnLeft);
        View back = screen.findViewById(R.id.btnRight);
        forward.performClick();
        assertShows(screen, 2, "ب", sound);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        back.performClick();
        assertShows(screen, 28, "ي", sound);
        assertEquals(View.INVISIBLE, forward.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        forward.performClick();
        assertShows(screen, 1, "أ", sound);
    }

    static int resource(Activity screen, String name, String type) {
        return screen.getResources().getIdentifier(name, type, screen.getPackageName());
    }

    /** The drawable resource that an image view's bitmap was decoded from. */
    static int imageOf(Activity screen, int viewId) {
        ImageView view = (ImageView) screen.findViewById(viewId);
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }
}
