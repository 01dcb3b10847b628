// Stand-in for the ad SDK (no network): the abstract interstitial ad listener.
package com.facebook.ads;

public abstract class b implements n {
}
