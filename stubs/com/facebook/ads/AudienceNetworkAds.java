/*
 * Plain stand-in for the Audience Network SDK (its working code ships as a dex file that the JVM
 * can't run): nothing to set up, and no ad ever fills.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
