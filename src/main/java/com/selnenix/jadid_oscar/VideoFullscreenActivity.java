/*
 * Plays MainActivity.currentVideo fullscreen with no title bar and keeps the screen on; Back
 * returns to VideoActivity with the current position stored on currentVideo. The player wiring
 * matches VideoActivity: seek to the saved position when prepared, save and pause in onPause, and
 * resume in onResume. A playback error clears currentVideo and returns to MainActivity. An AdMob
 * interstitial uses the same consent rule and is shown at most once after playback completes.
 */
package com.selnenix.jadid_oscar;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private VideoView videoView;
    private InterstitialAd interstitialAd;
    private boolean interstitialShown = false;

    /**
     * Unlike Back, which keeps currentVideo for VideoActivity, this clears it and goes to
     * MainActivity; it runs when there is no video or playback fails.
     */
    private void returnToMain() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(VideoFullscreenActivity.this, MainActivity.class));
        finish();
    }


    private void openVideoActivity() {
        startActivity(new Intent(VideoFullscreenActivity.this, VideoActivity.class));
        finish();
    }

    /**
     * super.onBackPressed is not called; the position is saved and openVideoActivity replaces this
     * screen, so Back leads to the inline player instead of leaving the video.
     */
    @Override
    public void onBackPressed() {
        if (videoView != null)
            MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
        openVideoActivity();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = (VideoView) findViewById(R.id.vvPlayer);
        if (MainActivity.currentVideo != null) {
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getVideoUrl()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own.
                        videoView.stopPlayback();
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.currentVideo != null) {
                            // Seeks to the position VideoActivity saved before switching, so
                            // fullscreen continues from the same point.
                            videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // At most one interstitial per activity instance, on the first completion
                        // where interstitialAd.isLoaded() holds.
                        if (!interstitialShown)
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                interstitialShown = true;
                            }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            returnToMain();
        }

        if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
            AdRequest adRequest;
            if (ConsentInformation.getInstance(VideoFullscreenActivity.this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(VideoFullscreenActivity.this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else
                adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentVideo != null && videoView != null) {
            // The saved position lets onResume, or VideoActivity after Back, continue from here.
            MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.currentVideo != null && videoView != null) {
            // Zero means no saved position, and the prepared listener then starts playback.
            if (MainActivity.currentVideo.getPlaybackPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
                videoView.start();
            }
        }
    }
}
