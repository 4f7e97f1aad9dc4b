/*
 * Plays the video held in the static MainActivity.currentVideo inline, with its title and optional
 * text, and goes back to MainActivity when there is no current video or playback fails. The
 * playback position is saved on currentVideo in onPause and before switching to
 * VideoFullscreenActivity. The prepared listener and onResume seek back to it, so both players
 * continue from the same point. A text-size choice is stored in AppPreferences. An AdMob
 * interstitial is loaded at creation and shown at most once after playback completes, and a smart
 * banner fills containerAds once it loads.
 */
package com.selnenix.jadid_oscar;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selnenix.jadid_oscar.util.AppPreferences;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageButton fullscreenButton, formatButton;
    private TextView contentView;
    private VideoView videoView;
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private boolean interstitialShown = false;
    private AppPreferences preferences;

    /**
     * Uses the same consent rule as the interstitial: npa=1 only for an EEA or unknown location
     * with NON_PERSONALIZED status. SMART_BANNER sizes the ad to the screen width.
     */
    private void loadBannerAd() {
        RelativeLayout containerAds = (RelativeLayout) findViewById(R.id.containerAds);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        containerAds.addView(bannerAdView);
        AdRequest adRequest;
        if (ConsentInformation.getInstance(VideoActivity.this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(VideoActivity.this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else
            adRequest = new AdRequest.Builder().build();

        bannerAdView.loadAd(adRequest);
        // The container becomes visible only from onAdLoaded.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                containerAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

    }

    /**
     * Clears the shared currentVideo before starting MainActivity so no stale video is left
     * behind, then finishes this screen.
     */
    private void returnToMain() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(VideoActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; returnToMain then clears currentVideo
        // and starts MainActivity explicitly.
        super.onBackPressed();
        returnToMain();
    }

    @Override
    public void onClick(View view) {
        if (view == fullscreenButton) {
            // Saves the position so VideoFullscreenActivity's prepared listener can seek to it;
            // finish() leaves only one player activity running.
            if (videoView != null)
                MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
            startActivity(new Intent(VideoActivity.this, VideoFullscreenActivity.class));
            finish();
        } else if (view == formatButton) {
            // Toggles between 18 and 22 (sp, the setTextSize default unit) and stores the choice.
            // For example, turning large text on applies 22 and saves true, and onCreate reapplies
            // it on the next visit.
            if (preferences.isLargeText()) {
                preferences.setLargeText(false);
                contentView.setTextSize(18f);
            } else {
                preferences.setLargeText(true);
                contentView.setTextSize(22f);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = new AppPreferences(this);
        videoView = (VideoView) findViewById(R.id.vvPlayer);
        fullscreenButton = (ImageButton) findViewById(R.id.ibFullscreen);
        formatButton = (ImageButton) findViewById(R.id.ibFormat);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        contentView = (TextView) findViewById(R.id.tvContent);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);
        // The buttons and player are wired only when a video is present; otherwise the activity
        // returns to MainActivity straight away.
        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);
            titleView.setText(MainActivity.currentVideo.getTitle());

            if (preferences.isLargeText()) {
                contentView.setTextSize(22f);
            } else
                contentView.setTextSize(18f);


            // Null or empty content hides the text view with GONE, so it takes no space in the
            // layout.
            if (MainActivity.currentVideo.getContent() != null && !MainActivity.currentVideo.getContent().equals(""))
                contentView.setText(MainActivity.currentVideo.getContent());
            else
                contentView.setVisibility(View.GONE);

            // Any exception while setting up the player shows a short "error" toast, and the
            // activity stays open.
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
                        // dialog of its own and the completion listener is not called.
                        videoView.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        // Seeks to the saved position before starting, so playback resumes there
                        // after a return from fullscreen; the null check covers a video cleared in
                        // the meantime.
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // The flag allows at most one interstitial per activity instance, on the
                        // first completion where interstitialAd.isLoaded() holds.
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
            // Loading starts at creation so the ad can be ready when the completion listener
            // checks isLoaded().
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
            AdRequest adRequest;
            if (ConsentInformation.getInstance(VideoActivity.this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(VideoActivity.this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else
                adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
        }

        if (!"YOUR_ADMOB_BANNER_ID".equals(""))
            loadBannerAd();

    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null)
            bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position before pausing; for example, leaving at 42000 ms stores 42000 for
        // onResume or the prepared listener.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPlaybackPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.currentVideo != null && videoView != null) {
            // A stored 0 means there is nothing to restore, so the start is left to the prepared
            // listener; any other value, such as 42000 after coming back from the background,
            // seeks there and plays.
            if (MainActivity.currentVideo.getPlaybackPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPlaybackPosition());
                videoView.start();
            }
        }
    }
}
