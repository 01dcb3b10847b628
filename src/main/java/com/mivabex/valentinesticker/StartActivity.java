/*
 * Loads the packs from contents.json and starts the first real screen: the list with all packs
 * parcelled when there are several, or else the single pack's details without the up arrow. It
 * then finishes, so back never returns here. A load failure instead puts the exception's message
 * into the error text and stays open.
 */
package com.mivabex.valentinesticker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Loads the packs and opens the list for several packs or the details for one, then finishes. A
 * load error stays on this screen.
 */
public class StartActivity extends ThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        try {
            ArrayList<StickerPack> stickerPacks = StickerPackLoader.fetchStickerPacks(this);
            Intent intent;
            if (stickerPacks.size() > 1) {
                intent = new Intent(this, Helon_ValStickerPackListActivityHelonValHelonVal.class);
                intent.putParcelableArrayListExtra("sticker_pack_list", stickerPacks);
            } else {
                intent = new Intent(this, Helon_ValStickerPackDetailsActivityHelonValHelonVal.class);
                intent.putExtra("show_up_button", false);
                // Index 0 exists here because the loader throws rather than return an empty list.
                intent.putExtra("sticker_pack", stickerPacks.get(0));
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            TextView errorMessage = findViewById(R.id.error_message);
            errorMessage.setText(getString(R.string.load_error, e.getMessage()));
        }
    }
}
