/*
 * Caches the views of one pack-list row so each bind reaches them without another lookup.
 */
package com.mivabex.valentinesticker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the pack list.
 */
public class StickerPackViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView publisherView;
    final TextView filesizeView;
    final LinearLayout previewHolder;
    final Button addButton;

    /**
     * Looks each view up once by id in sticker_packs_list_item; a missing id leaves that field
     * null, so the layout and these ids must stay in step.
     */
    StickerPackViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        filesizeView = itemView.findViewById(R.id.sticker_pack_filesize);
        previewHolder = itemView.findViewById(R.id.sticker_packs_list_item_image_list_container);
        addButton = itemView.findViewById(R.id.add_button_on_list);
    }
}
