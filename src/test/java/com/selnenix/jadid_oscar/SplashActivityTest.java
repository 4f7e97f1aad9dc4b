package com.selnenix.jadid_oscar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.selnenix.jadid_oscar.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * setupActivity runs create, start, resume and visible, so onCreate side effects have all
     * happened before a test looks. These include the launch counter and the consent dialog.
     */
    private static SplashActivity launch() {
        return Robolectric.setupActivity(SplashActivity.class);
    }

    @Test
    public void launchCountsShowsVerdictAndAsksForConsent() {
        // Two launches must leave the stored count at 2, so each onCreate adds one to a count that
        // starts from the getter's default of 0.
        launch();
        SplashActivity splash = launch();
        assertEquals(2, new AppPreferences(splash).getLaunchCount());
        String copyright = splash.getString(R.string.copyright, splash.getString(R.string.app_name) + " " + splash.getString(R.string.version) + " 1.0");
        assertEquals(copyright + " ( " + splash.getString(R.string.fake_version) + " )",
                ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString());
        AlertDialog consentForm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consentForm.isShowing());
        // Under the consent stub the form is a plain AlertDialog whose message is the privacy URL,
        // so this checks which URL SplashActivity gives the form builder.
        assertEquals("https://consent.example/privacy-notice.html", shadowOf(consentForm).getMessage().toString());
    }

    @Test
    public void focusEndsIntroAtFullSizeAndOpacity() {
        SplashActivity splash = launch();
        // Focus starts the intro, and right after it Start is still fully transparent. After two
        // seconds of main-looper time, all three buttons must reach scale 1 and alpha 1, within
        // 0.001.
        splash.onWindowFocusChanged(true);
        assertEquals(0f, splash.findViewById(R.id.ibStart).getAlpha(), 0f);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int id : new int[]{R.id.ibStart, R.id.ibSend, R.id.ibLegal}) {
            View button = splash.findViewById(id);
            assertEquals(1f, button.getScaleX(), 1e-3f);
            assertEquals(1f, button.getScaleY(), 1e-3f);
            assertEquals(1f, button.getAlpha(), 1e-3f);
        }
    }

    @Test
    public void startInThisBuildShowsFakeVersionAndOpensNothing() {
        // With isOriginalVersion at its default, Start only toasts the fake_version text: no
        // activity is started and the splash stays open.
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals(splash.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startInOriginalBranchOpensMainWithOrWithoutNetwork() {
        // Runs once with the default network and once with no active network. Start must open
        // MainActivity and finish the splash both times, so the network state does not gate this
        // branch.
        for (boolean network : new boolean[]{true, false}) {
            SplashActivity splash = launch();
            if (!network)
                shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // Set after launch, so only the click handler needs to see it.
            SplashActivity.isOriginalVersion = true;
            splash.findViewById(R.id.ibStart).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void shareDialogExitsOrSendsTheStoreLink() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share dialog cannot be cancelled, so its two buttons are the only ways out: Exit
        // just closes it, and Confirm closes it and sends.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());

        splash.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirm starts a chooser titled send_title, whose EXTRA_INTENT is a text/plain
        // ACTION_SEND carrying the store link for this package.
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(splash.getString(R.string.send_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.selnenix.jadid_oscar", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void legalButtonOpensConsentForm() {
        SplashActivity splash = launch();
        // The launch dialog is dismissed first, so the check proves that Legal opens a new dialog
        // rather than finding the old one still showing.
        AlertDialog atLaunch = ShadowAlertDialog.getLatestAlertDialog();
        atLaunch.dismiss();
        splash.findViewById(R.id.ibLegal).performClick();
        AlertDialog consentForm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consentForm != atLaunch && consentForm.isShowing());
    }
}
