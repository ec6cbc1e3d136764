/*
 * An immutable record of one accepted image, built once through the constructor and read by
 * AlbumActivity's photo grid and restore.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.mymodel;

/**
 * One accepted image file: its path, last-modified time and size in bytes.
 */
public class PhotoModel {
    private long lastModified;
    private String pathPhoto;
    /**
     * Held as an int, so it covers sizes up to Integer.MAX_VALUE bytes. AlbumActivity shows it
     * through Utils.formatSize.
     */
    private int sizePhoto;

    /**
     * The arguments come in the order path, time, size, which is not the order of the fields.
     */
    public PhotoModel(String pathPhoto, long lastModified, int sizePhoto) {
        this.pathPhoto = pathPhoto;
        this.lastModified = lastModified;
        this.sizePhoto = sizePhoto;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public String getPathPhoto() {
        return this.pathPhoto;
    }

    public int getSizePhoto() {
        return this.sizePhoto;
    }
}
