/*
 * Stand-in for the Vpon ads SDK, which is not served here. Ad services are not rebuilt: this
 * serves a plain placeholder ad so that the app's own ad code runs.
 */
package com.vpon.ads;

public class VponAdSize {

    public static final VponAdSize SMART_BANNER = new VponAdSize();
}
