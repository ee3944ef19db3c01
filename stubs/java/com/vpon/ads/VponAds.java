/*
 * Stand-in for the Vpon ads SDK, which is not served here. Ad services are not rebuilt: this
 * serves a plain placeholder ad so that the app's own ad code runs.
 */
package com.vpon.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load on the main thread, as the SDK does. */
class VponAds {

    static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
