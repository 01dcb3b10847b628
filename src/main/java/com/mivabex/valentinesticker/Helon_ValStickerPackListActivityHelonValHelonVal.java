/*
 * Lists the sticker packs passed in the "sticker_pack_list" intent extra, and a row's click hands
 * that pack to the inherited addStickerPackToWhatsApp. Each onResume starts a StickerPackLoadTask
 * that sets each pack's whitelist flag in the background and then gives the list to the adapter;
 * onPause cancels it. A global layout listener sets how many preview images a row shows from the
 * width of the first visible row. onCreate also starts interstitialAd and a native banner, and a
 * back press sets backAction to 2 before openMoreAppsIfRequested decides whether to start
 * MoreApps.
 */
package com.mivabex.valentinesticker;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.facebook.ads.h;
import com.facebook.ads.k;
import com.facebook.ads.n;
import com.facebook.ads.w;
import com.facebook.ads.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Helon_ValStickerPackListActivityHelonValHelonVal extends BaseActivity {

    private LinearLayout adContainer;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private StickerPackListAdapter adapter;
    private StickerPackLoadTask loadTask;
    private ArrayList<StickerPack> stickerPackList;

    private k interstitialAd;
    private w nativeAd;
    /**
     * Package-private and 0 by default; onBackPressed is the only place that assigns it, to 2, and
     * openMoreAppsIfRequested starts MoreApps only when it equals 2.
     */
    int backAction;

    private final StickerPackListAdapter.StickerPackClickListener clickListener = pack -> addStickerPackToWhatsApp(pack.identifier,pack.name);

    /*
     The task is static and holds the activity only through a WeakReference, so the activity is not leaked
     and the result is dropped if the activity is gone before the task finishes.
     */
    static class StickerPackLoadTask extends AsyncTask<StickerPack, Void, List<StickerPack>>{
        private final WeakReference<Helon_ValStickerPackListActivityHelonValHelonVal> stickerPackListActivityWeakReference;
        StickerPackLoadTask(Helon_ValStickerPackListActivityHelonValHelonVal stickerPackListActivity){
            this.stickerPackListActivityWeakReference = new WeakReference<>(stickerPackListActivity);
        }

        @Override
        protected final List<StickerPack> doInBackground(StickerPack... stickerPackArray) {
            // The array holds the same StickerPack objects as stickerPackList, so setIsWhitelisted
            // below updates those objects in place; Arrays.asList wraps the array as a fixed-size
            // list without copying it.
            Helon_ValStickerPackListActivityHelonValHelonVal stickerPackListActivity = stickerPackListActivityWeakReference.get();
            if (stickerPackListActivity == null) {
                // With the activity gone, no check is made and the packs come back with their
                // flags unchanged.
                return Arrays.asList(stickerPackArray);
            } else {
                for (StickerPack pack : stickerPackArray) {
                    pack.setIsWhitelisted(WhitelistChecker.isWhitelisted(stickerPackListActivity, pack.identifier));
                }
                return Arrays.asList(stickerPackArray);
            }
        }

        @Override
        protected void onPostExecute(List<StickerPack> result) {
            Helon_ValStickerPackListActivityHelonValHelonVal stickerPackListActivity = this.stickerPackListActivityWeakReference.get();
            if (stickerPackListActivity != null) {
                // The list is replaced with the result before notifyDataSetChanged() is called on the adapter.
                stickerPackListActivity.adapter.setStickerPackList(result);
                stickerPackListActivity.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a fresh adapter and a vertical LinearLayoutManager, and adds a divider decoration
     * that follows that orientation. It is called once from onCreate, so the decoration and layout
     * listener are each added only once.
     */
    private void setupList(List<StickerPack> stickerPacksList) {
        this.adapter = new StickerPackListAdapter(stickerPacksList, clickListener);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), this.layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        // This listener is never removed, so the preview count is recomputed after every layout
        // pass.
        vto.addOnGlobalLayoutListener(() -> updatePreviewImageCount());
    }

    private void updatePreviewImageCount() {
        int previewImageSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Only the holder at the position from layoutManager.findFirstVisibleItemPosition() is measured. If it is not bound,
        // vh is null and the count stays as it was.
        int position = layoutManager.findFirstVisibleItemPosition();
        StickerPackViewHolder vh = (StickerPackViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            // Integer division gives how many previews fit, e.g. a 600 px row with 110 px previews
            // gives 5, a 1000 px row gives 9 and is capped to 5, and a 50 px row gives 0 and is
            // raised to 1.
            int maxNumberThatFits = vh.previewHolder.getMeasuredWidth() / previewImageSize;
            // At most five preview images per row, at least one
            int min = Math.min(5, Math.max(maxNumberThatFits, 1));
            adapter.setMaxPreviewCount(min);
        }
    }

    /**
     * Builds nativeAd with a placement id string and attaches a listener; when its a(ad) callback
     * runs, a view built with the HEIGHT_100 option is added to native_ad_container.
     */
    private void loadNativeAd() {
        nativeAd = new w(this, "YOUR_NATIVE_BANNER_AD_PLACEMENT_ID");
        nativeAd.a(new com.facebook.ads.t() {
            @Override
            public void a(com.facebook.ads.c ad) {
                adContainer = findViewById(R.id.native_ad_container);

                // Add the Native Ad View to your ad container
                View adView = x.a(getApplicationContext(), nativeAd, x.a_2.HEIGHT_100);
                adContainer.addView(adView);
            }

            @Override
            public void a(com.facebook.ads.c ad, com.facebook.ads.e adError) {
            }

            @Override
            public void b(com.facebook.ads.c ad) {
            }

            @Override
            public void c(com.facebook.ads.c ad) {
            }

            @Override
            public void e(com.facebook.ads.c ad) {
            }

        });
        nativeAd.j();
    }

    /**
     * If interstitialAd exists and its c() returns true, d() is called and a listener is attached
     * whose a(ad, error) and d(ad) callbacks start MoreApps when backAction is 2, with d(ad) first
     * loading a fresh instance. Otherwise MoreApps starts at once under the same check. This
     * activity is never finished here.
     */
    private void openMoreAppsIfRequested(){
        if (interstitialAd != null && interstitialAd.c()) {
            interstitialAd.d();
            interstitialAd.a(new n() {
                @Override public void a(com.facebook.ads.c ad) {}

                @Override
                public void a(com.facebook.ads.c ad, com.facebook.ads.e adError) {
                    if(backAction==2){
                        Intent i = new Intent(Helon_ValStickerPackListActivityHelonValHelonVal.this, MoreApps.class);
                        startActivity(i);
                    }
                }

                @Override public void b(com.facebook.ads.c ad) {}
                @Override public void c(com.facebook.ads.c ad) {   }
                @Override public void d(com.facebook.ads.c ad) {
                    loadInterstitialAd();
                    if(backAction==2){
                        Intent i = new Intent(Helon_ValStickerPackListActivityHelonValHelonVal.this, MoreApps.class);
                        startActivity(i);
                    }
                }
                @Override public void e(com.facebook.ads.c ad) {}
            });
        }
        else {
            if(backAction==2){
                Intent i = new Intent(Helon_ValStickerPackListActivityHelonValHelonVal.this, MoreApps.class);
                startActivity(i);
            }
        }
    }

    public void loadInterstitialAd() {
        // Load an interstitial ad
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        // The placement id comes from the string resource fb_interstitial3; the previous instance
        // gets b() first.
        interstitialAd = new k(this, getResources().getString(R.string.fb_interstitial3));
        interstitialAd.a();

    }
    @Override
    public void onBackPressed() {
        // Set before the call so that listener callbacks firing later still see 2.
        backAction = 2;
        openMoreAppsIfRequested();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);
        h.a("YOUR_SECOND_TEST_DEVICE_HASH");
        loadInterstitialAd();
        loadNativeAd();

        recyclerView = findViewById(R.id.sticker_pack_list);
        // The list must be present, since setupList uses it and onResume calls toArray on it.
        stickerPackList = getIntent().getParcelableArrayListExtra("sticker_pack_list");

        setupList(stickerPackList);
    } //end oncreate


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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

        switch (item.getItemId()) {

            case R.id.ic_share:

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Christmas Sticker" );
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
        // A cancelled AsyncTask skips onPostExecute, so a late result does not replace the
        // adapter's list after the screen has paused.
        if(loadTask!=null && !loadTask.isCancelled()){
            loadTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A task can execute only once, so a new one is created on each resume; toArray with an
        // exactly sized array fills that array with the list's own pack objects.
        loadTask = new StickerPackLoadTask(this);
        loadTask.execute(stickerPackList.toArray(new StickerPack[stickerPackList.size()]));
    }
}
