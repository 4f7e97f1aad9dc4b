/*
 * Checks under Robolectric that MainActivity shows one row per title. It also checks that clicking
 * a row fills currentVideo from the matching entries of all three arrays, starts VideoActivity and
 * finishes the list.
 */
package com.selnenix.jadid_oscar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsEveryVideoAndPickingOneOpensIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Resources resources = main.getResources();
        ListView list = main.findViewById(R.id.lvVideos);
        String[] titles = resources.getStringArray(R.array.video_titles);
        assertEquals(titles.length, list.getAdapter().getCount());
        // Needs at least three titles; index 2 checks that the adapter keeps the array order.
        assertEquals(titles[2], list.getAdapter().getItem(2));

        // Goes through the listener set in onCreate, so this exercises onItemClick with position 1
        // exactly as a tap would.
        shadowOf(list).performItemClick(1);
        assertEquals(titles[1], MainActivity.currentVideo.getTitle());
        assertEquals(resources.getStringArray(R.array.video_contents)[1], MainActivity.currentVideo.getContent());
        assertEquals(resources.getStringArray(R.array.video_urls)[1], MainActivity.currentVideo.getVideoUrl());
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
