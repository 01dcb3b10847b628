/*
 * Holds one pack's metadata, its stickers and the byte total of its files, and moves them between
 * screens as a Parcelable. The total is summed once in the constructor and afterwards only copied,
 * including through the parcel. The whitelisted flag is not read from contents.json: it starts
 * false, changes only through its setter, and then travels with the pack in the parcel.
 */
package com.mivabex.valentinesticker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A sticker pack as contents.json describes it. Its total size is the sum of its files' sizes, the
 * tray icon's and the stickers'.
 */
public class StickerPack implements Parcelable {
    final String identifier;
    final String name;
    final String publisher;
    final String trayImageFile;
    final String publisherEmail;
    final String publisherWebsite;
    final String privacyPolicyWebsite;
    final List<Sticker> stickers;
    private final long totalSize;
    private boolean isWhitelisted;

    StickerPack(String identifier, String name, String publisher, String trayImageFile, long trayImageSize,
                String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, List<Sticker> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.stickers = stickers;
        // Starts from the tray icon's size and adds each sticker's, e.g. a 100-byte tray and
        // stickers of 90 and 88 bytes give 278. An empty sticker list leaves just the tray size.
        long size = trayImageSize;
        for (Sticker sticker : stickers) {
            size += sticker.size;
        }
        this.totalSize = size;
    }

    /**
     * Must read exactly the order writeToParcel writes: seven strings, the typed sticker list, the
     * total, then the flag as one byte.
     */
    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        totalSize = in.readLong();
        // Any non-zero byte counts as true; writeToParcel only writes 1 or 0.
        isWhitelisted = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public long getTotalSize() {
        return totalSize;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
    }
}
