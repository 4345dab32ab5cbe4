/*
 * Drives the gallery through a real host. AlbumUtils.gallery starts AlbumActivity for a result,
 * and the test rebuilds that activity from the captured intent. It then unchecks the shown picture
 * and reads back what finish returns.
 */
package com.android.yanghai.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.yanghai.R;
import com.android.yanghai.utils.AlbumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo gallery the photo screens open (AlbumUtils.gallery): it starts at the given picture,
 * a picture unchecked there is left out of the result, "finish" hands the rest back through
 * Album.parseResult.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumGalleryTest {

    @Test
    public void uncheckedPictureIsLeftOutOfTheResult() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Request code 7 and start index 1, the second of the two paths.
        AlbumUtils.gallery(host, 7, 1, new ArrayList<>(Arrays.asList("/x/a.jpg", "/x/b.jpg")));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started.intent).setup().get();
        Toolbar toolbar = album.findViewById(R.id.toolbar);
        // The title is the 1-based position over the count, so index 1 of 2 reads "2 / 2".
        assertEquals("2 / 2", toolbar.getTitle().toString());
        CheckBox check = album.findViewById(R.id.cb_album_check);
        // Unchecks b.jpg, the picture on screen.
        check.performClick();
        // Triggers the menu's finish item directly, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.album_menu_finish, 0);

        ShadowActivity result = shadowOf(album);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(Arrays.asList("/x/a.jpg"), Album.parseResult(result.getResultIntent()));
    }

    @Test
    public void noResultGivesAnEmptyList() {
        // A null intent and one without the result extra both give an empty list rather than null.
        assertEquals(0, Album.parseResult(null).size());
        assertEquals(0, Album.parseResult(new Intent()).size());
    }
}
