// Stand-in for the Google consent SDK: no consent server places this device, so it counts as in the EEA with no choice recorded.
package com.google.ads.consent;

public interface ConsentFormListener {
    void onConsentFormOpened();

    void onConsentFormLoaded();

    void onConsentFormError(String reason);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
