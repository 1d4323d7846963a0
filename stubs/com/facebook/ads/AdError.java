/*
 * Plain stand-in for the Audience Network error (see AudienceNetworkAds): no fill.
 */
package com.facebook.ads;

public class AdError {
}
