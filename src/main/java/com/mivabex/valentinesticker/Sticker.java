/*
 * Holds one sticker's asset file name and byte size, and carries them between screens as a
 * Parcelable.
 */
package com.mivabex.valentinesticker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker of a pack: its file in the pack's assets folder and the file's size.
 */
public class Sticker implements Parcelable {
    final String imageFileName;
    /**
     * Length in bytes as the asset descriptor reports it; the pack adds it into its total.
     */
    final long size;

    Sticker(String imageFileName, long size) {
        this.imageFileName = imageFileName;
        this.size = size;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, name then size; changing one
     * order without the other mixes up the values.
     */
    private Sticker(Parcel in) {
        imageFileName = in.readString();
        size = in.readLong();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeLong(size);
    }
}
