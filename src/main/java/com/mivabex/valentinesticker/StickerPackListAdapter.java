/*
 * Adapts the pack list to RecyclerView rows held in StickerPackViewHolder. Each bind fills the
 * row's texts, rebuilds its preview strip and wires two clicks. The row itself starts the details
 * screen with the pack parcelled and the up arrow on, and the add button hands the pack to the
 * listener. The list and the preview limit can be swapped later through the two setters.
 */
package com.mivabex.valentinesticker;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The pack list's rows: name, publisher, total size, up to maxPreviewCount preview stickers, and
 * the add button, which shows the added state for a whitelisted pack. A row opens the details.
 */
public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    private List<StickerPack> stickerPacks;
    private final StickerPackClickListener clickListener;
    private int maxPreviewCount = 5;

    StickerPackListAdapter(List<StickerPack> stickerPacks, StickerPackClickListener clickListener) {
        this.stickerPacks = stickerPacks;
        this.clickListener = clickListener;
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerPackViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_packs_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        StickerPack pack = stickerPacks.get(position);
        Context context = holder.itemView.getContext();
        holder.titleView.setText(pack.name);
        holder.publisherView.setText(pack.publisher);
        // formatShortFileSize turns the byte total into a short locale-aware string such as 378 B.
        holder.filesizeView.setText(Formatter.formatShortFileSize(context, pack.getTotalSize()));
        holder.itemView.setOnClickListener(view -> context.startActivity(
                new Intent(context, Helon_ValStickerPackDetailsActivityHelonValHelonVal.class)
                        .putExtra("show_up_button", true).putExtra("sticker_pack", pack)));

        // Holders are recycled, so previews left by an earlier pack must go before new ones are
        // added; otherwise a reused row would show both.
        holder.previewHolder.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Shows at most maxPreviewCount stickers: with the default 5 and a pack of 3, three views
        // are added; a pack with no stickers gets none.
        for (int i = 0; i < Math.min(maxPreviewCount, pack.stickers.size()); i++) {
            ImageView preview = new ImageView(context);
            preview.setImageURI(StickerPackUris.getStickerAssetUri(pack.identifier, pack.stickers.get(i).imageFileName));
            holder.previewHolder.addView(preview, new LinearLayout.LayoutParams(size, size));
        }

        // A whitelisted pack gets a disabled button with the added label, so it cannot be sent
        // again from the list.
        holder.addButton.setEnabled(!pack.getIsWhitelisted());
        holder.addButton.setText(pack.getIsWhitelisted() ? R.string.details_pack_already_added : R.string.add_to_whatsapp);
        holder.addButton.setOnClickListener(view -> clickListener.onAddButtonClicked(pack));
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    /**
     * Only swaps the reference; nothing is redrawn until a notify call follows.
     */
    void setStickerPackList(List<StickerPack> stickerPacks) {
        this.stickerPacks = stickerPacks;
    }

    /** Rebuilds the rows when the count changes. */
    void setMaxPreviewCount(int maxPreviewCount) {
        if (this.maxPreviewCount != maxPreviewCount) {
            this.maxPreviewCount = maxPreviewCount;
            notifyDataSetChanged();
        }
    }

    public interface StickerPackClickListener {
        void onAddButtonClicked(StickerPack stickerPack);
    }
}
