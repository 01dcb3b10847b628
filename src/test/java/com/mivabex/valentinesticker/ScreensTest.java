/*
 * Robolectric tests that drive the app's screens as a user would and check what they show and
 * which intents they start. Activities are opened through open, which also waits for the whitelist
 * check's background work and the main looper, so rows and buttons are bound before any assertion.
 * next takes one recorded started intent, or null when none remains. print turns a screen into its
 * visible texts joined with " | " for compact matching. Pack data comes from the real
 * contents.json through StickerPackLoader.
 */
package com.mivabex.valentinesticker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final Class<Helon_ValStickerPackListActivityHelonValHelonVal> LIST = Helon_ValStickerPackListActivityHelonValHelonVal.class;
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Example+Developer";

    /**
     * Parcels the packs exactly as StartActivity does for the list screen.
     */
    private static Intent listIntent() throws Exception {
        return new Intent().putParcelableArrayListExtra("sticker_pack_list", StickerPackLoader.fetchStickerPacks(RuntimeEnvironment.getApplication()));
    }

    /**
     * Opens the details for the first pack, parcelled the same way the list's row click does.
     */
    private static AppCompatActivity openDetails(boolean showUpButton) throws Exception {
        return (AppCompatActivity) open(Helon_ValStickerPackDetailsActivityHelonValHelonVal.class, new Intent().putExtra("show_up_button", showUpButton)
                .putExtra("sticker_pack", listIntent().<StickerPack>getParcelableArrayListExtra("sticker_pack_list").get(0)));
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) throws Exception {
        // setup drives the activity from creation to visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The whitelist check runs on AsyncTask's serial executor: what is queued after it runs once it is done.
        CountDownLatch checked = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        assertTrue(checked.await(10, TimeUnit.SECONDS));
        // Runs the main-thread tasks the finished background work posted, so its results are on
        // screen before assertions.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> type, Activity activity) {
        // Compares class names because the recorded intent names its target component, not a
        // Class.
        assertEquals(type.getName(), next(activity).getComponent().getClassName());
    }

    private static StickerPackViewHolder row(Activity list, int position) {
        // Returns null when that position has no laid-out row.
        return (StickerPackViewHolder) ((RecyclerView) list.findViewById(R.id.sticker_pack_list)).findViewHolderForAdapterPosition(position);
    }

    private static String print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // Texts follow the view tree depth first, so the order matches the layout, e.g. title,
        // publisher, size, then button for a list row.
        String screen = activity.getClass().getSimpleName() + ": " + String.join(" | ", texts);
        System.out.println("== " + screen);
        return screen;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden and empty text views are skipped so the printed screen matches what a user sees.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check sits in the loop condition, so a leaf view runs the loop zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The README's start command: starts the app and prints each screen that opens. */
    @Test
    public void launchShowsTheSplashThenThePackList() throws Exception {
        Activity activity = Robolectric.setupActivity(SplashActivity.class);
        String screen = print(activity);
        // After 2900 ms nothing has started; the next 100 ms pass the 3-second mark, when the
        // splash starts the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Follows each started intent to its screen, checking that the one left behind is
        // finishing, until a screen starts nothing; screen then holds the last one printed.
        for (Intent intent; (intent = next(activity)) != null; screen = print(activity)) {
            assertTrue(activity.isFinishing());
            activity = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        }
        assertTrue(screen.startsWith(LIST.getSimpleName() + ": Valentine Hearts | Mivabex | 378 B | Add to WhatsApp | Valentine Love"));
    }

    @Test
    public void splashWithoutALoadedAdStartsAtOnceAndLeftByBackStartsNothing() {
        // A splash destroyed before its delay runs out must start nothing afterwards.
        Activity left = Robolectric.buildActivity(SplashActivity.class).setup().destroy().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next(left));
        // Created only, so no ad has loaded; showAdThenStart then goes straight to StartActivity
        // and finishes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        splash.showAdThenStart();
        assertStarted(StartActivity.class, splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listRowsShowPreviewsAndOpenTheDetails() throws Exception {
        Activity list = open(LIST, listIntent());
        StickerPackViewHolder row = row(list, 1);
        // Row 1 shows pack "2", as the details extra below confirms, and its strip holds three
        // previews.
        assertEquals(3, row.previewHolder.getChildCount());
        // Exactly one view sits in the native ad container once the list is open.
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.native_ad_container)).getChildCount());
        row.itemView.performClick();
        Intent details = next(list);
        assertTrue(details.getBooleanExtra("show_up_button", false));
        assertEquals("2", details.<StickerPack>getParcelableExtra("sticker_pack").identifier);
        row.addButton.performClick();
        // The row's add button sends the same pack's identifier in the for-result intent.
        assertEquals("2", shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));
    }

    /**
     * A 60 dp wide screen leaves no room for a full preview, yet the row still shows one.
     */
    @Test
    @Config(qualifiers = "w60dp")
    public void listShowsOnePreviewWhereNoneFits() throws Exception {
        assertEquals(1, row(open(LIST, listIntent()), 0).previewHolder.getChildCount());
    }

    @Test
    public void addedPacksShowTheAddedState() throws Exception {
        // Registers a test provider under WhatsApp's whitelist-check authority, so
        // WhitelistChecker gets a cursor instead of none.
        Robolectric.setupContentProvider(StickerPacksTest.WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
        Activity list = open(LIST, listIntent());
        assertFalse(row(list, 0).addButton.isEnabled());
        // Pack 1 reads as added while pack 2 keeps its add button, and the details screen shows
        // the same added state.
        assertTrue(print(list).contains("Valentine Hearts | Mivabex | 378 B | Added to WhatsApp | Valentine Love | Mivabex | 377 B | Add to WhatsApp"));
        assertTrue(print(openDetails(true)).contains("378 B | Added to WhatsApp"));
    }

    @Test
    public void detailsShowThePackItsGridAndTheTitleByShowUpButton() throws Exception {
        AppCompatActivity details = openDetails(true);
        assertTrue(print(details).startsWith("Helon_ValStickerPackDetailsActivityHelonValHelonVal: Valentine Hearts | Mivabex | 378 B | Add to WhatsApp | Sticker pack details"));
        // With show_up_button true the action bar shows the up arrow.
        assertNotEquals(0, details.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertNotNull(((ImageView) details.findViewById(R.id.tray_image)).getDrawable());
        // 288 px wide, 100 px images: 2 columns, so the 3 stickers take 2 rows.
        RecyclerView grid = details.findViewById(R.id.sticker_list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        // The divider stays invisible while the grid is at its top.
        View divider = details.findViewById(R.id.divider);
        assertEquals(View.INVISIBLE, divider.getVisibility());
        // Shrinking the grid to 50 px makes its two rows overflow, so a 20 px scroll moves it off
        // the top and shows the divider.
        grid.getLayoutParams().height = 50;
        grid.requestLayout();
        shadowOf(getMainLooper()).idle();
        grid.scrollBy(0, 20);
        assertEquals(View.VISIBLE, divider.getVisibility());
        // The home item finishes the screen instead of navigating elsewhere.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        // Without the up button, as StartActivity opens a single pack, the title is the app's name
        // and the up arrow is off.
        ActionBar single = openDetails(false).getSupportActionBar();
        assertEquals("Valentine Stickers", single.getTitle());
        assertEquals(0, single.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void trayIconOpensTheInfoScreen() throws Exception {
        Activity details = openDetails(true);
        details.findViewById(R.id.tray_image).performClick();
        Intent info = next(details);
        // The info screen gets the tray icon's asset URI as a string, built as StickerPackUris
        // does, plus the pack's website, email and privacy link.
        assertEquals("content://" + StickerPackUris.AUTHORITY + "/stickers_asset/1/tray.png", info.getStringExtra("sticker_pack_tray_icon"));
        assertEquals("https://example.com stickers@example.com https://example.com/privacy", info.getStringExtra("sticker_pack_website")
                + " " + info.getStringExtra("sticker_pack_email") + " " + info.getStringExtra("sticker_pack_privacy_policy"));
    }

    @Test
    public void addToWhatsAppStartsItsIntentOrSaysItIsNotInstalled() throws Exception {
        Activity details = openDetails(true);
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        Intent add = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("1 " + StickerPackUris.AUTHORITY + " Valentine Hearts", add.getStringExtra("sticker_pack_id") + " "
                + add.getStringExtra("sticker_pack_authority") + " " + add.getStringExtra("sticker_pack_name"));
        // From here Robolectric starts only intents that some activity resolves, so the WhatsApp
        // intent throws ActivityNotFoundException and the toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoLinksOpenTheBrowserAndAnEmailChooser() throws Exception {
        Activity info = open(Helon_ValStickerPackInfoActivityHelonVal.class, new Intent()
                .putExtra("sticker_pack_tray_icon", StickerPackUris.getStickerAssetUri("1", "tray.png").toString())
                .putExtra("sticker_pack_website", "https://example.com").putExtra("sticker_pack_email", "a@example.com"));
        // The tray icon is drawn as the text view's left compound drawable.
        assertNotNull(((TextView) info.findViewById(R.id.tray_icon)).getCompoundDrawables()[0]);
        assertTrue(print(info).contains("Tray icon | Visit website | Send email | Ad"));
        info.findViewById(R.id.view_webpage).performClick();
        assertEquals("https://example.com", next(info).getDataString());
        info.findViewById(R.id.send_email).performClick();
        // The email button starts a chooser, which wraps the real intent in EXTRA_INTENT; the
        // scheme-specific part of its data is the address.
        Intent email = next(info).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("a@example.com", email.getData().getSchemeSpecificPart());
    }

    @Test
    public void menuSharesRatesAndLinksTheDeveloper() throws Exception {
        Activity list = open(LIST, listIntent());
        assertNotNull(shadowOf(list).getOptionsMenu().findItem(R.id.ic_share));
        shadowOf(list).clickMenuItem(R.id.ic_share);
        // Share also goes through a chooser; the text to share sits in the wrapped intent.
        Intent share = next(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
        shadowOf(list).clickMenuItem(R.id.ic_rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.mivabex.valentinesticker", next(list).getDataString());
        shadowOf(list).clickMenuItem(R.id.ic_more);
        assertEquals(DEVELOPER_PAGE, next(list).getDataString());
    }

    @Test
    public void backGoesThroughTheInterstitialOrAtOnceToMoreApps() throws Exception {
        // On both screens back starts nothing at once; only after the main looper idles, past the
        // interstitial, does MoreApps start.
        for (Activity activity : new Activity[]{open(LIST, listIntent()), openDetails(true)}) {
            activity.onBackPressed();
            assertNull(next(activity));
            shadowOf(getMainLooper()).idle();
            assertStarted(MoreApps.class, activity);
        }
        // Created but never set up, so the ad has not loaded and back opens MoreApps immediately.
        Activity beforeTheAdLoads = Robolectric.buildActivity(LIST, listIntent()).create().get();
        beforeTheAdLoads.onBackPressed();
        assertStarted(MoreApps.class, beforeTheAdLoads);
    }

    @Test
    public void moreAppsLinksTheDeveloperAndExits() {
        Activity more = Robolectric.setupActivity(MoreApps.class);
        more.findViewById(R.id.more_apps_button).performClick();
        assertEquals(DEVELOPER_PAGE, next(more).getDataString());
        // Exit calls finishAffinity, which leaves this screen finishing.
        more.findViewById(R.id.exit_button).performClick();
        assertTrue(more.isFinishing());
    }
}
