/*
 * Binds each sticker of one pack to a grid cell whose image is loaded through the pack's content
 * URI. Cell height and padding are fixed by the constructor and applied to each new cell.
 */
package com.mivabex.valentinesticker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The details' grid: one cell per sticker, showing errorResource where the image fails.
 */
public class StickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private final int errorResource;
    private final int cellSize;
    private final int cellPadding;
    private final StickerPack stickerPack;

    StickerGridAdapter(LayoutInflater layoutInflater, int errorResource, int cellSize, int cellPadding, StickerPack stickerPack) {
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.stickerPack = stickerPack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = layoutInflater.inflate(R.layout.sticker_image_item, parent, false);
        // Only the height is forced; the width is left to the inflated layout and the grid.
        cell.getLayoutParams().height = cellSize;
        cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        // ViewHolder is abstract, so an empty anonymous subclass is enough; binding reads
        // holder.itemView directly.
        return new RecyclerView.ViewHolder(cell) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        image.setImageURI(StickerPackUris.getStickerAssetUri(stickerPack.identifier, stickerPack.stickers.get(position).imageFileName));
        // When the URI cannot be opened or decoded the ImageView ends up with no drawable, and the
        // error image replaces the blank cell.
        if (image.getDrawable() == null) {
            image.setImageResource(errorResource);
        }
    }

    @Override
    public int getItemCount() {
        return stickerPack.stickers.size();
    }
}
