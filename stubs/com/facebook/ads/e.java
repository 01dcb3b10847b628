// Stand-in for the ad SDK (no network): an ad error.
package com.facebook.ads;

public class e {
}
