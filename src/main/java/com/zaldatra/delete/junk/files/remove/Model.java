/*
 * Holds one file's name, path and byte size, read once from a File, plus a selection flag that the
 * lists toggle. Parcelable support lets a Model be written into a Parcel and rebuilt from it
 * through CREATOR. The selection flag starts false for a model built from a File.
 */
package com.zaldatra.delete.junk.files.remove;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One file of a list: its name, path and size, and whether it is selected.
 */
public class Model implements Parcelable {
    private String name;
    private String path;
    private long size;
    private boolean selected;

    public Model(File file) {
        name = file.getName();
        path = file.getPath();
        // The length is read once here, so later changes to the file are not reflected; a file
        // that does not exist gives 0.
        size = file.length();
    }

    /**
     * Fields are read in the same order writeToParcel writes them: name, path, size, selected.
     */
    protected Model(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        selected = in.readByte() != 0;
    }

    /**
     * The framework uses this to rebuild Model instances and arrays from a Parcel.
     */
    public static final Creator<Model> CREATOR = new Creator<Model>() {
        @Override
        public Model createFromParcel(Parcel in) {
            return new Model(in);
        }

        @Override
        public Model[] newArray(int size) {
            return new Model[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        // The boolean is written as a single byte, 1 or 0, which the Parcel constructor reads back
        // with != 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
