/*
 * Shows a pack's publisher links, all read from intent extras that the details screen fills in:
 * the tray icon URI, website, email and privacy policy. Each link view is hidden when its extra is
 * null or empty; otherwise a click opens a view or mailto intent. onCreate also builds
 * interstitialAd with a listener whose a(ad) calls d() and whose c(ad) calls loadNativeAd, which
 * adds a view to native_ad_container from nativeAd's listener.
 */
package com.mivabex.valentinesticker;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.c;
import com.facebook.ads.k;
import com.facebook.ads.n;

import java.io.IOException;
import java.io.InputStream;

public class Helon_ValStickerPackInfoActivityHelonVal extends ThemedActivity {
    private com.facebook.ads.r nativeAd;
    private k interstitialAd;

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that scheme; the
     * address is also put in EXTRA_EMAIL.
     */
    private void sendEmail(String emailTo) {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailTo, null));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.info_send_email_to_prompt)));
    }

    /**
     * Context.getDrawable exists only from API 21 (LOLLIPOP), so older devices use the Resources
     * variant.
     */
    private Drawable getDrawableCompat(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getDrawable(id);
        } else {
            return getResources().getDrawable(id);
        }
    }

    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Creates the instance, registers its listener and starts it. It is called only from onCreate,
     * so no earlier instance needs releasing here.
     */
    private void loadInterstitialAd() {

        // Create the interstitial
        interstitialAd = new k(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAd.a(new n() {

            @Override
            public void a(c ad) {
                interstitialAd.d();
            }

            @Override
            public void a(c ad, com.facebook.ads.e adError) {

            }

            @Override
            public void b(c ad) {

            }

            @Override
            public void c(c ad) {
                // This callback is the only place loadNativeAd is called from, so the native view
                // is added only after it fires.
                loadNativeAd();
            }

            @Override
            public void d(c ad) {

            }

            @Override
            public void e(c ad) {

            }
        });

        // Load a new interstitial.
        interstitialAd.a();

    }

    /**
     * Load native ad
     */
    private void loadNativeAd() {
        nativeAd = new com.facebook.ads.r(this, "YOUR_NATIVE_AD_PLACEMENT_ID");
        nativeAd.a(new com.facebook.ads.t() {
            @Override
            public void a(c ad) {

                // Add the Native Ad View to your ad container
                View adView = com.facebook.ads.u.a(Helon_ValStickerPackInfoActivityHelonVal.this, nativeAd, com.facebook.ads.u.a_2.HEIGHT_300);
                LinearLayout mNativeAdContainer = findViewById(R.id.native_ad_container);
                mNativeAdContainer.addView(adView);

            }

            @Override
            public void a(c ad, com.facebook.ads.e adError) {
            }

            @Override
            public void b(c ad) {
            }

            @Override
            public void c(c ad) {
            }

            @Override
            public void e(c ad) {
            }

        });
        nativeAd.j();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_info);
        loadInterstitialAd();
        // This is a URI string built from the pack identifier and tray file on the details screen,
        // not a bare file name.
        String trayImageFile = getIntent().getStringExtra("sticker_pack_tray_icon");
        final String website = getIntent().getStringExtra("sticker_pack_website");
        final String email = getIntent().getStringExtra("sticker_pack_email");
        final String privacyPolicyUrl = getIntent().getStringExtra("sticker_pack_privacy_policy");

        TextView trayIconTextView = findViewById(R.id.tray_icon);
        // try-with-resources closes the stream whether or not decoding succeeds; an IOException
        // only logs the value, and the text view is left without an icon.
        try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(trayImageFile))) {
            BitmapDrawable d = new BitmapDrawable(getResources(), inputStream);
            Drawable placeHolder = getDrawableCompat(R.drawable.sticker_3rdparty_email);
            // setCompoundDrawables draws a drawable only at the bounds it already has, so the
            // decoded tray image is sized to the email icon's intrinsic size to match the other
            // rows.
            d.setBounds(new Rect(0, 0, placeHolder.getIntrinsicWidth(), placeHolder.getIntrinsicHeight()));
            trayIconTextView.setCompoundDrawables(d, null, null, null);
        } catch (IOException e) {
            Log.e(Helon_ValStickerPackInfoActivityHelonVal.class.getSimpleName(), "could not find the uri for the tray image:" + trayImageFile);
        }

        TextView websiteTextView = findViewById(R.id.view_webpage);
        // TextUtils.isEmpty is true for both null and "", so a missing extra hides the row too.
        if (TextUtils.isEmpty(website)) {
            websiteTextView.setVisibility(View.GONE);
        } else {
            websiteTextView.setOnClickListener(view -> openUrl(website));
        }

        TextView emailTextView = findViewById(R.id.send_email);
        if (TextUtils.isEmpty(email)) {
            emailTextView.setVisibility(View.GONE);
        } else {
            emailTextView.setOnClickListener(view -> sendEmail(email));
        }
        TextView privacyPolicyTextView = findViewById(R.id.privacy_policy);
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            privacyPolicyTextView.setVisibility(View.GONE);
        } else {
            privacyPolicyTextView.setOnClickListener(view -> openUrl(privacyPolicyUrl));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // b() is called on the instance created in onCreate before the activity is torn down.
        interstitialAd.b();
        super.onDestroy();
    }
}
