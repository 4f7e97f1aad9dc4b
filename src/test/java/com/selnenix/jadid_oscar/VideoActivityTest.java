/*
 * Tests VideoActivity and VideoFullscreenActivity under Robolectric, always reaching the player as
 * a user does. pick() taps a row in MainActivity and builds VideoActivity from the intent it
 * started. Playback runs on ShadowVideoView, so the tests fire the prepared and error listeners by
 * hand and move the position with seekTo. The shared MainActivity.currentVideo carries the
 * position across pause and resume and between the two players, and most checks read it.
 */
package com.selnenix.jadid_oscar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * currentVideo is static, so it is cleared before each test. Otherwise a video left by an
     * earlier test would stop withoutCurrentVideoGoesBackToMain from seeing null.
     */
    @Before
    public void noCurrentVideo() {
        MainActivity.currentVideo = null;
    }

    /** Picks a video in MainActivity and opens the player that it starts. */
    private static ActivityController<VideoActivity> pick(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf((ListView) main.findViewById(R.id.lvVideos)).performItemClick(position);
        // setup runs create through resume, so the player is configured before a test reads it.
        // The controller is returned so that a test can also pause and resume.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }

    private static void assertOpened(Class<?> expected, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private static float spToPx(Activity activity, float sp) {
        // Converts sp to pixels as TextView sizes do, with scaledDensity; at scaledDensity 2, 18
        // sp becomes 36 px, which is what getTextSize reports.
        return sp * activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void showsTextAndPlaysFromStoredPosition() {
        VideoActivity video = pick(0).get();
        assertEquals(video.getResources().getStringArray(R.array.video_titles)[0], ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
        TextView content = video.findViewById(R.id.tvContent);
        assertEquals(MainActivity.currentVideo.getContent(), content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(MainActivity.currentVideo.getVideoUrl(), player(video).getVideoURIString());

        // The position is changed after setup and only then is onPrepared fired. The player
        // reaching 4000 proves the seek reads currentVideo at prepare time, and START shows that
        // playback was begun.
        MainActivity.currentVideo.setPlaybackPosition(4000);
        player(video).getOnPreparedListener().onPrepared(null);
        assertEquals(4000, ((VideoView) video.findViewById(R.id.vvPlayer)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(video).getCurrentVideoState());
    }

    @Test
    public void emptyTextIsHidden() {
        // Position 2 must have an empty content string in the resources, and checking it first
        // makes a data change fail here rather than as a visibility mismatch.
        VideoActivity video = pick(2).get();
        assertEquals("", MainActivity.currentVideo.getContent());
        assertEquals(View.GONE, video.findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void withoutCurrentVideoGoesBackToMain() {
        // Built straight, without a pick, so currentVideo is null from the @Before; both players
        // must then start MainActivity and finish.
        assertOpened(MainActivity.class, Robolectric.setupActivity(VideoActivity.class));
        assertOpened(MainActivity.class, Robolectric.setupActivity(VideoFullscreenActivity.class));
    }

    @Test
    public void playbackErrorGoesBackToMain() {
        VideoActivity video = pick(0).get();
        // The error listener must report the error as handled, show the online error toast, clear
        // currentVideo and go back to the list.
        assertTrue(player(video).getOnErrorListener().onError(null, 1, 0));
        assertEquals(video.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.currentVideo);
        assertOpened(MainActivity.class, video);
    }

    @Test
    public void formatButtonTogglesTextSizeAndKeepsIt() {
        VideoActivity video = pick(0).get();
        TextView content = video.findViewById(R.id.tvContent);
        // Text starts at 18 sp and the format button switches it to 22 sp.
        assertEquals(spToPx(video, 18f), content.getTextSize(), 0.01f);
        video.findViewById(R.id.ibFormat).performClick();
        assertEquals(spToPx(video, 22f), content.getTextSize(), 0.01f);

        // A second pick builds a new VideoActivity that opens at 22 sp, so the choice outlives the
        // activity; pressing again returns it to 18 sp.
        VideoActivity reopened = pick(0).get();
        assertEquals(spToPx(reopened, 22f), ((TextView) reopened.findViewById(R.id.tvContent)).getTextSize(), 0.01f);
        reopened.findViewById(R.id.ibFormat).performClick();
        assertEquals(spToPx(reopened, 18f), ((TextView) reopened.findViewById(R.id.tvContent)).getTextSize(), 0.01f);
    }

    @Test
    public void fullscreenContinuesFromPositionAndBackReturns() {
        VideoActivity video = pick(1).get();
        ((VideoView) video.findViewById(R.id.vvPlayer)).seekTo(3000);
        // The fullscreen button must copy the player's 3000 into currentVideo before starting
        // VideoFullscreenActivity, which seeks to it once prepared.
        video.findViewById(R.id.ibFullscreen).performClick();
        assertEquals(3000, MainActivity.currentVideo.getPlaybackPosition());
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), next.getComponent().getClassName());

        VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class, next).setup().get();
        VideoView fullscreenPlayer = fullscreen.findViewById(R.id.vvPlayer);
        assertEquals(MainActivity.currentVideo.getVideoUrl(), player(fullscreen).getVideoURIString());
        player(fullscreen).getOnPreparedListener().onPrepared(null);
        assertEquals(3000, fullscreenPlayer.getCurrentPosition());

        fullscreenPlayer.seekTo(5000);
        // Back from fullscreen writes 5000 into currentVideo and starts VideoActivity anew while
        // finishing itself.
        fullscreen.onBackPressed();
        assertEquals(5000, MainActivity.currentVideo.getPlaybackPosition());
        assertOpened(VideoActivity.class, fullscreen);
    }

    @Test
    public void backLeavesForMainAndClearsVideo() {
        VideoActivity video = pick(0).get();
        // Back from the windowed player clears currentVideo before opening MainActivity, so the
        // next pick starts clean.
        video.onBackPressed();
        assertNull(MainActivity.currentVideo);
        assertOpened(MainActivity.class, video);
    }

    @Test
    public void pauseStoresPositionAndResumeSeeksBack() {
        ActivityController<VideoActivity> controller = pick(0);
        VideoView videoView = controller.get().findViewById(R.id.vvPlayer);
        videoView.seekTo(7000);
        // Pause must store 7000. The seek to 0 then proves that resume restores the position from
        // currentVideo rather than from the player, and starts playback again.
        controller.pause();
        assertEquals(7000, MainActivity.currentVideo.getPlaybackPosition());
        videoView.seekTo(0);
        controller.resume();
        assertEquals(7000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(controller.get()).getCurrentVideoState());
    }
}
