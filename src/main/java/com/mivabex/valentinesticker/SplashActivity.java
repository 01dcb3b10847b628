/*
 * Shows a splash layout, starts loading interstitialAd in onCreate and, after splashDelayMillis
 * (3000 ms), calls showAdThenStart. That method opens StartActivity with FLAG_ACTIVITY_CLEAR_TOP
 * and finishes this screen, either at once when interstitialAd.c() returns false or from the
 * listener's a(ad, error) or d(ad) callbacks after d() is called. onDestroy removes every pending
 * post, so the delayed call cannot run once the screen is gone.
 */
package com.mivabex.valentinesticker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.h;
import com.facebook.ads.k;

public class SplashActivity extends AppCompatActivity {

    private k interstitialAd;
    /**
     * Created on the main thread, so the posted Runnable runs there as well.
     */
    private final Handler handler = new Handler();
    private static int splashDelayMillis=3000;

    public void loadInterstitialAd() {
        // Create the Interstitial Ad
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        interstitialAd = new k(this, getResources().getString(R.string.fb_interstitial1));

        interstitialAd.a();
    }

    public void showAdThenStart() {
        // interstitialAd is non-null here because onCreate assigns it before posting this call.
        if (interstitialAd.c()) {
            interstitialAd.d();
            interstitialAd.a(new com.facebook.ads.b() {
                @Override
                public void a(com.facebook.ads.c ad) {
                }

                @Override
                public void a(com.facebook.ads.c ad, com.facebook.ads.e adError) {
                    startActivity(new Intent(SplashActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }

                @Override
                public void b(com.facebook.ads.c ad) {
                }

                @Override
                public void c(com.facebook.ads.c ad) {
                }

                @Override
                public void d(com.facebook.ads.c ad) {
                    loadInterstitialAd();
                    // d(ad) first loads a fresh instance, then navigates the same way as the error
                    // callback; finish keeps the splash screen out of the back stack.
                    startActivity(new Intent(SplashActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();

                }

                @Override
                public void e(com.facebook.ads.c ad) {
                }
            });

        } else {
            startActivity(new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        h.a("YOUR_TEST_DEVICE_HASH");
        loadInterstitialAd();


        handler.postDelayed(new Runnable(){
            public void run() {
                showAdThenStart();
            }
        }, splashDelayMillis);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on this handler, including the delayed
        // showAdThenStart.
        handler.removeCallbacksAndMessages(null);
        // Dereference the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.b();
        }
    }
}
