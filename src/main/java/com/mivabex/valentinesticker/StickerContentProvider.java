/*
 * Read-only content provider that answers WhatsApp's queries and file opens for the packs bundled
 * in assets. MATCHER sorts each incoming URI into one of four codes. query handles the metadata
 * and sticker-list codes by filling a MatrixCursor from the pack list, which it loads from
 * contents.json on the first query and keeps. openAssetFile handles only the asset code, and
 * inserts, deletes and updates are refused.
 */
package com.mivabex.valentinesticker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves the packs to WhatsApp: all packs' metadata, one pack's metadata, one pack's stickers, and
 * every tray and sticker file from assets.
 */
public class StickerContentProvider extends ContentProvider {
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;
    /**
     * Maps the authority plus path to a code; every other URI gets NO_MATCH (-1).
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(StickerPackUris.AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(StickerPackUris.AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(StickerPackUris.AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(StickerPackUris.AUTHORITY, StickerPackUris.STICKERS_ASSET + "/*/*", STICKERS_ASSET);
    }

    /** Loaded on the first query: the assets do not change while the app runs. */
    private volatile List<StickerPack> stickerPacks;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** An unknown pack gives an empty cursor; an unknown URI throws. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // The asset code is rejected here because files are served only through openAssetFile.
        if (match != METADATA && match != METADATA_SINGLE_PACK && match != STICKERS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // A sticker query has one column, the file name; both metadata queries share the seven
        // pack columns, filled in this order below.
        MatrixCursor cursor = new MatrixCursor(match == STICKERS
                ? new String[]{"sticker_file_name"}
                : new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
                "sticker_pack_icon", "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website"});
        if (stickerPacks == null) {
            try {
                stickerPacks = StickerPackLoader.fetchStickerPacks(getContext());
            } catch (Exception e) {
                throw new IllegalStateException("could not load contents.json", e);
            }
        }
        for (StickerPack pack : stickerPacks) {
            // METADATA lists every pack; for the other two codes the last path segment picks the
            // pack, e.g. metadata/2 yields only the row for identifier "2".
            if (match != METADATA && !pack.identifier.equals(uri.getLastPathSegment())) {
                continue;
            }
            if (match == STICKERS) {
                for (Sticker sticker : pack.stickers) {
                    cursor.addRow(new Object[]{sticker.imageFileName});
                }
            } else {
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                        pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite});
            }
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (MATCHER.match(uri) != STICKERS_ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        try {
            // For stickers_asset/1/tray.png the segments are stickers_asset, 1 and tray.png, so
            // the asset 1/tray.png is opened. openFd needs the asset stored uncompressed; any
            // IOException is rethrown as FileNotFoundException, the only checked exception this
            // method may throw.
            return getContext().getAssets().openFd(segments.get(1) + "/" + segments.get(2));
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    /** No type: an image decoder then reads the file as a stream. */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
