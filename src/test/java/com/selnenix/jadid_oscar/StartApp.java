/*
 * Asks the package manager for the launch intent, so whichever activity the manifest marks as
 * launcher is the one built and set up. After that, print walks the view tree depth first from the
 * decor view. An AlertDialog still showing is reported last, by its message.
 */
package com.selnenix.jadid_oscar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the launcher would, under Robolectric, and prints the texts on its first
 * screen. Run by the README's start command; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selnenix.jadid_oscar");
        // Class.forName loads the named class, and asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(launcher.getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        // getLatestAlertDialog gives null when no dialog was ever built, hence the null check; a
        // dismissed dialog is skipped by isShowing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("  dialog on top: " + Shadows.shadowOf(dialog).getMessage());
    }

    private static void print(View view) {
        // A visible TextView prints its class and text, and another visible leaf view prints only
        // its resource entry name. A view with no id prints nothing. isShown also needs every
        // ancestor visible, so children of a hidden layout are walked but never printed.
        if (view instanceof TextView && view.isShown())
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        else if (view.isShown() && view.getId() != View.NO_ID && !(view instanceof ViewGroup))
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
