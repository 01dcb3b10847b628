/*
 * Builds the content URIs for pack files that StickerContentProvider's asset pattern matches.
 */
package com.mivabex.valentinesticker;

import android.net.Uri;

/**
 * The URIs under which StickerContentProvider serves the packs' files.
 */
public class StickerPackUris {
    static final String AUTHORITY = "com.mivabex.valentinesticker.stickercontentprovider";
    static final String STICKERS_ASSET = "stickers_asset";

    public static Uri getStickerAssetUri(String identifier, String file) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(STICKERS_ASSET).appendPath(identifier).appendPath(file).build();
    }
}
