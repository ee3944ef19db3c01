/*
 * Stand-in for the AdMob loader: the Google Mobile Ads SDK can't be had here, and ad services
 * are not rebuilt. It serves what the Vpon stand-in serves.
 */
package com.evsafen.gms.util;

import com.evsafen.vpon.util.JieVponLoader;

public class JieAdMobLoader extends JieVponLoader {
}
