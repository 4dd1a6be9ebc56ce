/*
 * Holds a name, a list of file paths and a size, and travels between components as a Parcelable.
 * The Parcel constructor reads the fields in the same order writeToParcel writes them: name, path
 * list, size. Equality and hashCode depend on size alone.
 */
package com.zaldatra.delete.junk.files.remove;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DuplicateModel implements Parcelable {
    private String name;
    private List<String> pathList;
    private long size;

    protected DuplicateModel(Parcel in) {
        pathList = new ArrayList<>();
        name = in.readString();
        pathList = in.createStringArrayList();
        size = in.readLong();
    }

    public static final Creator<DuplicateModel> CREATOR = new Creator<DuplicateModel>() {
        @Override
        public DuplicateModel createFromParcel(Parcel in) {
            return new DuplicateModel(in);
        }

        @Override
        public DuplicateModel[] newArray(int size) {
            return new DuplicateModel[size];
        }
    };

    public int getCount() {
        return pathList.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DuplicateModel that = (DuplicateModel) o;

        // Name and paths are ignored, so two groups with the same size but different files compare
        // equal; hashCode hashes size alone to match.
        if (size != that.size) return false;
        return true;
    }

    @Override
    public String toString() {
        return "DuplicateModel{" +
                "name='" + name + '\'' +
                ", pathList=" + pathList +
                ", size=" + size +
                ", count=" + getCount() +
                '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(size);
    }

    public DuplicateModel() {
        pathList = new ArrayList<>();
    }

    /**
     * Starts the group with one path; further copies are appended through addPath.
     */
    public DuplicateModel(String name, String path, long size) {
        pathList = new ArrayList<>();
        this.name = name;
        pathList.add(path);
        this.size = size;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this model.
     */
    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void addPath(String path) {
        pathList.add(path);
    }

    /**
     * Empty string, not null, when the group has no paths.
     */
    public String getPath() {
        return pathList.size() > 0 ? pathList.get(0) : "";
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(pathList);
        dest.writeLong(size);
    }
}
