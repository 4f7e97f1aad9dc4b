/*
 * Shows the fullscreen launch screen, adds one to a stored launch count, and uses a package-name
 * check to decide whether ads are prepared and whether the start button opens the app. When the
 * check passes, onCreate starts loading one Facebook interstitial (its placement picked by a
 * stored rotation index), one AdMob interstitial and a Facebook banner. onClick later opens
 * MainActivity and shows one of the two interstitials, picked by launch-count parity.
 * ConsentInformation decides whether AdMob requests ask for non-personalized ads and when the
 * consent form opens. Each time the window gains focus, the three buttons bounce into view.
 */
package com.selnenix.jadid_oscar;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.selnenix.jadid_oscar.config.Constants;
import com.selnenix.jadid_oscar.util.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all three buttons; onClick tells them apart by comparing view
 * references.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate on every launch and read in onClick; as a static it keeps its value for the
     * life of the process, across activity instances.
     */
    public static boolean isOriginalVersion = false;
    private static boolean initialized = false;

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables from
        // resources on older platform releases; the two video activities do the same.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds the launch count and the Facebook placement rotation index, both updated in onCreate;
     * onClick reads the launch count.
     */
    private AppPreferences preferences;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Stays null when it is not built on this launch, which is why onClick and onDestroy test it
     * before use.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private ImageButton startButton, sendButton, legalButton;
    /**
     * Kept as a field because the load callback needs it to call show().
     */
    private ConsentForm consentForm;

    /**
     * Builds a consent form that offers both personalized and non-personalized choices, then
     * starts an asynchronous load. The form appears only once onConsentFormLoaded runs. It is
     * called from the end of onCreate while consent is UNKNOWN, and from the legal button.
     */
    private void showConsentForm() {
        URL myUrl = null;
        try {
            myUrl = new URL("https://consent.example/privacy-notice.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(SplashActivity.this, myUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormLoaded() {
                        // The field is read when the callback fires, after build() has assigned
                        // it, so it is set by then.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String reason) {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // load() comes after the field is assigned because the loaded callback relies on it.
        consentForm.load();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and the null check turns that
     * into false; a network that exists but is not connected also gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * finish() takes the splash off the back stack, so Back from MainActivity does not return
     * here.
     */
    private void openMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeInAnimator() {
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        return fadeInAnimator;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        ValueAnimator bounceAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        bounceAnimator.setInterpolator(new BounceInterpolator());
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());

                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());

                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());
            }
        });
        return bounceAnimator;
    }

    @Override
    public void onClick(View view) {
        if (view == startButton) {
            if (isOriginalVersion) {
                if (isNetworkAvailable()) {
                    // MainActivity is started and the splash finished before the interstitial
                    // check runs; with no connection, MainActivity opens without any ad attempt.
                    openMainActivity();
                    // Ads alternate by the launch count kept in onCreate. First launch (count 1,
                    // odd) uses interstitialAd; second launch (count 2, even) uses
                    // facebookInterstitialAd. Either one is skipped when it was not built on this
                    // launch.
                    if (preferences.getLaunchCount() % 2 == 0) {
                        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded())
                            facebookInterstitialAd.show();
                    } else {
                        if (interstitialAd != null && interstitialAd.isLoaded())
                            interstitialAd.show();

                    }
                } else {
                    openMainActivity();
                }
            } else {
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        } else if (view == sendButton) {
            // A new dialog is built on each tap; setCancelable(false) keeps Back and outside
            // touches from closing it, so only btnExit or btnConfirm dismiss it.
            final Dialog dialog = new Dialog(this);
            // Must run before setContentView below, because feature requests after content is set
            // cause the platform to throw.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // Replaces the default window background with a transparent one so only the
            // dialog_send layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);
            Button btnExit = (Button) dialog.findViewById(R.id.btnExit);
            Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.selnenix.jadid_oscar");
                    // The chooser lists every app that accepts a plain-text ACTION_SEND and asks
                    // each time instead of using a default app.
                    Intent chooser = Intent.createChooser(intent, getString(R.string.send_title));
                    startActivity(chooser);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (view == legalButton) {
            // The consent form is offered only when the request location is in the EEA or unknown;
            // otherwise the gdpr_error message is shown.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown())
                showConsentForm();
            else
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, which would otherwise throw; the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        preferences = new AppPreferences(this);
        // The count is raised before any ad code runs, so this launch's own number feeds the
        // parity test in onClick.
        preferences.setLaunchCount(preferences.getLaunchCount() + 1);
        if (!"YOUR_ADMOB_APP_ID".equals(""))
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        TextView tvCopyright = (TextView) findViewById(R.id.tvCopyright);
        // The listeners are attached before the package check, so when the check fails the start
        // button still answers with a toast.
        startButton = (ImageButton) findViewById(R.id.ibStart);
        sendButton = (ImageButton) findViewById(R.id.ibSend);
        legalButton = (ImageButton) findViewById(R.id.ibLegal);
        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        //CHECK if this the original application (the stored name is the package name reversed, without dots)
        if (new StringBuilder("racso_didajallinavmoc").reverse().toString().equalsIgnoreCase(getApplicationContext().getPackageName().replace(".", ""))) {
            isOriginalVersion = true;
            tvCopyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.original_version)));
        } else {
            isOriginalVersion = false;
            tvCopyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.fake_version)));
        }

        if (isOriginalVersion) {

            // check if Facebook Ads aren't empty
            if (!"YOUR_FB_PLACEMENT_ID_1".equals("") && !"YOUR_FB_PLACEMENT_ID_2".equals("") && !"YOUR_FB_PLACEMENT_ID_3".equals("") && !"YOUR_FB_PLACEMENT_ID_4".equals("") && !"YOUR_FB_PLACEMENT_ID_5".equals("")) {
                // rotate through the five placements on each launch
                switch (preferences.getAdRotationIndex()) {
                    // Example trace: a stored 2 loads placement 2 and saves 3, then 3 goes to 4
                    // and 4 to 5, and 5 loads placement 5 and saves 1. A 1, or any unlisted value,
                    // falls to default, loads placement 1 and saves 2, so the five placements
                    // cycle one per launch.
                    case 2:
                        preferences.setAdRotationIndex(3);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_2");
                        break;
                    case 3:
                        preferences.setAdRotationIndex(4);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_3");
                        break;
                    case 4:
                        preferences.setAdRotationIndex(5);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_4");
                        break;
                    case 5:
                        preferences.setAdRotationIndex(1);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_5");
                        break;
                    default:
                        preferences.setAdRotationIndex(2);
                        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_1");
                        break;
                }
                // Copies Constants.TEST_DEVICES into a list and registers it with AdSettings
                // before loadAd, so those devices receive test ads for this request.
                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < Constants.TEST_DEVICES.length; i++) {
                    testDevices.add(Constants.TEST_DEVICES[i]);
                }
                AdSettings.addTestDevices(testDevices);
                // Loading starts at launch so the ad may be ready by the time start is tapped;
                // onClick shows it only if isAdLoaded() holds then.
                facebookInterstitialAd.loadAd();
            }

            // check if admob interstitial are not empty
            if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
                // Consent status is read as it stands now, so a choice made in the form opened at
                // the end of onCreate only affects later requests.
                AdRequest adRequest;
                // When status is NON_PERSONALIZED, AdMob's "npa"=1 extra requests
                // non-personalized ads; otherwise a default request is built.
                if (ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(SplashActivity.this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else
                    adRequest = new AdRequest.Builder().build();

                // The request is sent now, and onClick later checks isLoaded() before showing the
                // ad.
                interstitialAd.loadAd(adRequest);
            }

            //check if Facebook banner ad isn't empty
            if (!"YOUR_FB_BANNER_PLACEMENT_ID".equals("")) {
                // Declared final so the listener can make it visible; it shows only once onAdLoaded
                // runs.
                final RelativeLayout containerAds = (RelativeLayout) findViewById(R.id.containerAds);
                // BANNER_HEIGHT_50 fixes the banner at 50 dp tall; it is added to containerAds
                // before loading so it can appear once filled.
                bannerAd = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                containerAds.addView(bannerAd);
                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < Constants.TEST_DEVICES.length; i++) {
                    testDevices.add(Constants.TEST_DEVICES[i]);
                }
                AdSettings.addTestDevices(testDevices);
                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        containerAds.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                bannerAd.loadAd();
            }
        }
        // Runs whether or not the package check passed, so the form opens automatically only while
        // the stored status is still UNKNOWN for an EEA or unknown location.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown())
            if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN)
                showConsentForm();
    }

    @Override
    protected void onDestroy() {
        // Only ads that were created get released; builds that fail the package check create none.
        if (bannerAd != null)
            bannerAd.destroy();
        if (facebookInterstitialAd != null)
            facebookInterstitialAd.destroy();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, not only the first, so the bounce replays whenever the window
        // gets focus back, for example after the send dialog closes. The runtime check keeps these
        // JELLY_BEAN-targeted animators off older releases.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator bounceAnimator = createBounceAnimator();
            ValueAnimator fadeAnimator = createFadeInAnimator();
            bounceAnimator.setDuration(800);
            fadeAnimator.setDuration(1000);
            AnimatorSet animatorSet = new AnimatorSet();
            // The bounce (800 ms) plays first and then the fade (1000 ms), for 1.8 s in all.
            animatorSet.playSequentially(bounceAnimator, fadeAnimator);
            animatorSet.start();
        }
    }

}
