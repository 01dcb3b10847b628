// Stand-in for the ad SDK (no network): an ad.
package com.facebook.ads;

public interface c {
}
