/*
 * Parses assets/contents.json into StickerPack objects, measuring every sticker and tray file
 * through fileSize along the way. Required keys are read with getString or getJSONArray, which
 * throw JSONException when the key is absent. The publisher email and the two websites use
 * optString and become empty strings when absent. Any failure propagates to the caller instead of
 * dropping a pack.
 */
package com.mivabex.valentinesticker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads assets/contents.json into sticker packs. Each pack's files lie in the assets folder named
 * by its identifier; a file that is missing there fails the load.
 */
public class StickerPackLoader {

    public static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IOException, JSONException {
        String json;
        try (InputStream in = context.getAssets().open("contents.json"); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the input's start, so next() returns the whole file
            // as one token; an empty file makes it throw NoSuchElementException.
            json = scanner.useDelimiter("\\A").next();
        }
        JSONArray packs = new JSONObject(json).getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            String identifier = pack.getString("identifier");
            JSONArray stickerArray = pack.getJSONArray("stickers");
            List<Sticker> stickers = new ArrayList<>();
            for (int j = 0; j < stickerArray.length(); j++) {
                String file = stickerArray.getJSONObject(j).getString("image_file");
                stickers.add(new Sticker(file, fileSize(context, identifier, file)));
            }
            String trayImageFile = pack.getString("tray_image_file");
            stickerPacks.add(new StickerPack(identifier, pack.getString("name"), pack.getString("publisher"),
                    trayImageFile, fileSize(context, identifier, trayImageFile), pack.optString("publisher_email"),
                    pack.optString("publisher_website"), pack.optString("privacy_policy_website"), stickers));
        }
        // Callers may rely on at least one pack, e.g. to open the first one directly.
        if (stickerPacks.isEmpty()) {
            throw new IllegalStateException("contents.json has no sticker pack");
        }
        return stickerPacks;
    }

    private static long fileSize(Context context, String identifier, String file) throws IOException {
        // The path is the identifier folder plus the file, e.g. 1/tray.png; openFd works only on
        // uncompressed assets and throws for a missing one.
        try (AssetFileDescriptor fd = context.getAssets().openFd(identifier + "/" + file)) {
            return fd.getLength();
        }
    }
}
