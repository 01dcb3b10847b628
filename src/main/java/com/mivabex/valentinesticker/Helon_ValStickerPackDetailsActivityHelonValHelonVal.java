/*
 * Shows one sticker pack passed in the "sticker_pack" intent extra: its name, publisher, tray
 * icon, total size and a grid of its stickers, plus a button that hands the pack to the inherited
 * addStickerPackToWhatsApp. Each onResume starts a WhitelistCheckTask that runs
 * WhitelistChecker.isWhitelisted in the background and then calls updateAddButtons to show either
 * the add button or the already-added text; onPause cancels it. A global layout listener
 * recomputes the grid's column count from the list width, and a scroll listener shows the divider
 * once the grid leaves the top. A back press goes through openMoreApps, which ends by starting
 * MoreApps instead of closing this screen.
 */
package com.mivabex.valentinesticker;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.h;
import com.facebook.ads.k;
import com.facebook.ads.n;

import java.lang.ref.WeakReference;

public class Helon_ValStickerPackDetailsActivityHelonValHelonVal extends BaseActivity {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private StickerGridAdapter stickerAdapter;
    private View addToWhatsappButton;
    private View alreadyAddedText;
    private View dividerView;
    private StickerPack stickerPack;
    private int spanCount;
    /**
     * Holds the task started by the latest onResume so that onPause can cancel it.
     */
    private WhitelistCheckTask whitelistTask;
    /**
     * Replaced on each loadInterstitialAd call; b() is called on the previous instance before
     * replacement and again in onDestroy.
     */
    private k interstitialAd;



    /**
     * Keeps exactly one of the two views visible. The Boolean is unboxed, so it must not be null.
     */
    private void updateAddButtons(Boolean isWhitelisted) {

        if (isWhitelisted) {
            addToWhatsappButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            addToWhatsappButton.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the count is unchanged, so the listener firing on every layout pass does
     * not rebind the grid each time; when the count changes, notifyDataSetChanged makes the
     * adapter rebind its cells for the new span. The null check covers a change that arrives
     * before an adapter exists.
     */
    private void setSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            gridLayoutManager.setSpanCount(spanCount);
            this.spanCount = spanCount;
            if (stickerAdapter != null) {
                stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            // Integer division gives the number of whole image cells that fit, e.g. a 1080 px wide
            // list with a 270 px image size gives 4 columns.
            setSpanCount(recyclerView.getWidth() / recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));

        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // The divider is shown only when the grid is scrolled away from its top (offset above 0).
        // INVISIBLE keeps its layout space, so the content below does not shift.
        private void updateDividerVisibility(RecyclerView recyclerView){
            boolean show = recyclerView.computeVerticalScrollOffset() > 0;
            if(dividerView != null){
                dividerView.setVisibility(show? View.VISIBLE: View.INVISIBLE);
            }
        }
        // Both callbacks recompute the divider, so it follows drag-state changes as well as each
        // scroll step.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }
    };

    /**
     * If interstitialAd exists and its c() returns true, d() is called and a listener is attached
     * whose a(ad, error) and d(ad) callbacks both start MoreApps, with d(ad) first loading a fresh
     * instance. Otherwise MoreApps starts at once. In both cases this activity is not finished
     * here.
     */
    private void openMoreApps() {
        if (interstitialAd != null && interstitialAd.c()) {
            interstitialAd.d();

            interstitialAd.a(new n() {

                @Override
                public void a(com.facebook.ads.c ad) {
                }

                @Override
                public void a(com.facebook.ads.c ad, com.facebook.ads.e adError) {
                    Intent i = new Intent(Helon_ValStickerPackDetailsActivityHelonValHelonVal.this, MoreApps.class);
                    startActivity(i);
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
                    Intent i = new Intent(Helon_ValStickerPackDetailsActivityHelonValHelonVal.this, MoreApps.class);
                    startActivity(i);
                }

                @Override
                public void e(com.facebook.ads.c ad) {
                }
            });

        } else {
            Intent i = new Intent(Helon_ValStickerPackDetailsActivityHelonValHelonVal.this, MoreApps.class);
            startActivity(i);
        }
    }

    public void loadInterstitialAd() {
        // Load an interstitial ad
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        // The string resource fb_interstitial3 supplies the placement id passed to the
        // constructor.
        interstitialAd = new k(this, getResources().getString(R.string.fb_interstitial3));
        interstitialAd.a();

    }

    @Override
    public void onBackPressed() {
        openMoreApps();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);

        h.a("YOUR_TEST_DEVICE_HASH");
        loadInterstitialAd();

        // Defaults to false when absent; it sets both the up arrow and which of the two titles is
        // used.
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        // The pack is dereferenced below without a check, so this extra must be present.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        TextView packNameTextView = findViewById(R.id.pack_name);
        TextView authorTextView = findViewById(R.id.author);
        ImageView packTrayIcon = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);
        addToWhatsappButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);

        // Starts with one column; layoutListener sets the real count after the first layout.
        gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView = findViewById(R.id.sticker_list);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The listener is never removed, so it runs on every global layout; setSpanCount's
        // equality check keeps those repeat calls cheap.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        recyclerView.addOnScrollListener(scrollListener);
        dividerView = findViewById(R.id.divider);

        int padding = getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding);

        // The field is null on a fresh instance, so the adapter is built here with the same image
        // size that layoutListener divides by.
        if (stickerAdapter == null) {
            stickerAdapter = new StickerGridAdapter(getLayoutInflater(), R.drawable.sticker_error, getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size), padding, stickerPack);
            recyclerView.setAdapter(stickerAdapter);
        }

        packNameTextView.setText(stickerPack.name);
        authorTextView.setText(stickerPack.publisher);
        packTrayIcon.setImageURI(StickerPackUris.getStickerAssetUri(stickerPack.identifier,stickerPack.trayImageFile));
        // Passes the tray icon URI as a string together with the publisher website, email and
        // privacy policy; the info screen hides each link whose value is empty.
        packTrayIcon.setOnClickListener(v -> startActivity(new Intent(this, Helon_ValStickerPackInfoActivityHelonVal.class)
                .putExtra("sticker_pack_tray_icon", StickerPackUris.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile).toString())
                .putExtra("sticker_pack_website", stickerPack.publisherWebsite)
                .putExtra("sticker_pack_email", stickerPack.publisherEmail)
                .putExtra("sticker_pack_privacy_policy", stickerPack.privacyPolicyWebsite)));
        packSizeTextView.setText(Formatter.formatShortFileSize(this, stickerPack.getTotalSize()));
        addToWhatsappButton.setOnClickListener(v -> addStickerPackToWhatsApp(stickerPack.identifier,stickerPack.name));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            getSupportActionBar().setTitle(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack : R.string.title_activity_sticker_pack_details_single_pack);
        }

    }//end oncreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Dereference the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent i;

        // Share sends a text/plain message through a chooser and ignores any exception; rate opens
        // the store page for this package; more opens the developer page. Every item then falls
        // through to the superclass call.
        switch (item.getItemId()) {

            case R.id.ic_share:

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Valentine Sticker" );
                    String shareMessage= "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.example.valentinesticker" +" \n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch(Exception e) {
                }

                break;

            case R.id.ic_rate:

                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                startActivity(i);

                break;

            case R.id.ic_more:
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(i);

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) may interrupt the background work, and a cancelled AsyncTask skips
        // onPostExecute, so a result that arrives late never toggles the buttons.
        if (whitelistTask != null && !whitelistTask.isCancelled()) {
            whitelistTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An AsyncTask can be executed only once, so a new one is created on each resume, which
        // also refreshes the buttons after returning from another app.
        whitelistTask = new WhitelistCheckTask(this);
        whitelistTask.execute(stickerPack);

    }

    /**
     * Holds the activity through a WeakReference, so a check still running does not keep a
     * destroyed activity alive.
     */
    static class WhitelistCheckTask extends AsyncTask<StickerPack,Void,Boolean> {

        private final WeakReference<Helon_ValStickerPackDetailsActivityHelonValHelonVal> packDetailsActivityWeakReference;

        WhitelistCheckTask(Helon_ValStickerPackDetailsActivityHelonValHelonVal packDetailsActivity) {
            this.packDetailsActivityWeakReference = new WeakReference<>(packDetailsActivity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPackInParams = stickerPacks[0];
            Helon_ValStickerPackDetailsActivityHelonValHelonVal packDetailsActivity = this.packDetailsActivityWeakReference.get();
            // If the activity is gone, the result is false, and onPostExecute also finds no
            // activity and does nothing with it.
            if (packDetailsActivity == null) {
                return false;
            } else {
                // This runs on the background thread, keeping the check off the main thread.
                return WhitelistChecker.isWhitelisted(packDetailsActivity, stickerPackInParams.identifier);
            }
        }

        @Override
        protected void onPostExecute(final Boolean isWhitelisted) {
            Helon_ValStickerPackDetailsActivityHelonValHelonVal packDetailsActivity = this.packDetailsActivityWeakReference.get();
            if (packDetailsActivity != null) {
                packDetailsActivity.updateAddButtons(isWhitelisted);
            }
        }

    }

}
