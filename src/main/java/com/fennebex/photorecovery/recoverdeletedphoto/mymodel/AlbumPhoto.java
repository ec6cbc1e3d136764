/*
 * Holds what the scan gathered for one folder: its path, its last-modified time and the photos
 * accepted in it. AlbumActivity reads the folder path for the list label and reads the photo list
 * for the count, the grid and the restore.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.mymodel;

import java.util.ArrayList;

/**
 * One scanned folder: its path, its last-modified time and the accepted photos in it.
 */
public class AlbumPhoto {
    private long lastModified;
    /**
     * Null until setListPhoto is called. AlbumActivity maps grid positions straight onto this
     * list's indexes, so its order is the order the grid shows.
     */
    private ArrayList<PhotoModel> listPhoto;
    private String str_folder;

    public long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public ArrayList<PhotoModel> getListPhoto() {
        return this.listPhoto;
    }

    public void setListPhoto(ArrayList<PhotoModel> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public String getStr_folder() {
        return this.str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }
}
