// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class j {
    public j(Context context, String placementId) {
    }

    /** Load: no ad can be filled. */
    public void a() {
    }

    /** Destroy. */
    public void b() {
    }

    /** Is loaded. */
    public boolean c() {
        return false;
    }

    /** Show. */
    public void d() {
    }
}
