// Stand-in for the Google consent SDK: no consent server places this device, so it counts as in the EEA with no choice recorded.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form opened. */
    void b();

    /** The form loaded. */
    void a();

    void onConsentFormError(String reason);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
