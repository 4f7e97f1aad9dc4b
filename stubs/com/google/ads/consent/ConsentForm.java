// Stand-in for the Google consent SDK: no consent server places this device, so it counts as in the EEA with no choice recorded.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
    }

    /** The plain form is ready at once. */
    public void load() {
        if (listener != null)
            listener.onConsentFormLoaded();
    }

    /** A plain dialog naming the privacy notice. */
    public void show() {
        new AlertDialog.Builder(context).setMessage(String.valueOf(privacyUrl)).show();
        // onConsentFormClosed is never called here, so no consent choice ever reaches the
        // listener, unlike the SDK form, which reports one when the user closes it.
        if (listener != null)
            listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
