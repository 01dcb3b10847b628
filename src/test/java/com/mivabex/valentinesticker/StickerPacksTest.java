/*
 * Robolectric tests that drive the app's sticker content provider and its whitelist check through
 * the application's ContentResolver. Queries build content URIs from the provider authority. The
 * file test opens every tray and sticker asset through the provider and compares the summed byte
 * counts with each pack's total size from the loader. The whitelist test checks once with no
 * WhatsApp provider registered, then again after registering a fake one.
 */
package com.mivabex.valentinesticker;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerPacksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Cursor query(String path) {
        return app.getContentResolver().query(Uri.parse("content://" + StickerPackUris.AUTHORITY + "/" + path), null, null, null, null);
    }

    @Test
    public void providerAnswersAllPacksOnePackAndItsStickersAndNoRowsForAnUnknownPack() {
        assertEquals(2, query("metadata").getCount());
        Cursor pack = query("metadata/2");
        assertTrue(pack.moveToFirst());
        assertEquals("Valentine Love", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        Cursor stickers = query("stickers/1");
        assertEquals(3, stickers.getCount());
        assertTrue(stickers.moveToFirst());
        assertEquals("01.webp", stickers.getString(0));
        // An unknown pack id such as 9 yields an empty cursor rather than an error.
        assertEquals(0, query("metadata/9").getCount());
        assertEquals(0, query("stickers/9").getCount());
        // A path the provider does not match throws IllegalArgumentException instead.
        assertThrows(IllegalArgumentException.class, () -> query("packs"));
    }

    /** The files' sizes as read through the provider add up to the loader's total sizes. */
    @Test
    public void providerOpensEveryTrayAndStickerFile() throws Exception {
        for (StickerPack pack : StickerPackLoader.fetchStickerPacks(app)) {
            long size = read(pack.identifier, pack.trayImageFile);
            for (Sticker sticker : pack.stickers) {
                size += read(pack.identifier, sticker.imageFileName);
            }
            assertEquals(pack.getTotalSize(), size);
        }
        // Pack "1" lists only three stickers, so asking for a fourth file must fail to open.
        assertThrows(FileNotFoundException.class, () -> read("1", "04.webp"));
    }

    private long read(String identifier, String file) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(StickerPackUris.getStickerAssetUri(identifier, file))) {
            // The byte count is the file's size; try-with-resources closes the stream even when an
            // assertion later fails.
            return in.readAllBytes().length;
        }
    }

    @Test
    public void whitelistIsFalseWithoutWhatsAppAndAsksWhatsAppBusiness() {
        assertFalse(WhitelistChecker.isWhitelisted(app, "1"));
        // Registered under the WhatsApp Business whitelist authority, so the second check must
        // reach it.
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.w4b.provider.sticker_whitelist_check");
        assertTrue(WhitelistChecker.isWhitelisted(app, "1"));
    }

    /** A WhatsApp whitelist-check provider that has added this app's pack "1"; only its query is asked. */
    public static class WhatsAppWhitelist extends StickerContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // The result is 1 only when both the authority and identifier query parameters match
            // this app's pack "1".
            cursor.addRow(new Object[]{StickerPackUris.AUTHORITY.equals(uri.getQueryParameter("authority"))
                    && "1".equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }
    }
}
