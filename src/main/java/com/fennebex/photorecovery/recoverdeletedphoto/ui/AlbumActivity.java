/*
 * Lets the user browse the albums of the last scan and copy picked photos out of them. onCreate
 * builds the album list from MainActivity.mAlbumPhotos. A tap on an album goes to showAlbum, which
 * stores the album in mAlbumPhoto and binds the grid to its photo list. restore then maps the
 * grid's checked positions back onto that same list, so the grid adapter and mAlbumPhoto must
 * always describe the same album. showGrid switches between the two views, and back from the grid
 * returns to the list instead of closing.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.mymodel.AlbumPhoto;
import com.fennebex.photorecovery.recoverdeletedphoto.mymodel.PhotoModel;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.Config;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists the albums of the last scan (MainActivity.mAlbumPhotos). Picking one swaps the list for a
 * grid of its photos, from which the picked photos are restored into Config.IMAGE_RECOVER_DIRECTORY.
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * The album whose photos the grid shows. It is null until the first showAlbum, and restore
     * indexes its list by grid position.
     */
    AlbumPhoto mAlbumPhoto;
    Button btnRestore;
    GridView gvPhoto;
    ListView lvAlbum;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_album);
        this.lvAlbum = (ListView) this.findViewById(R.id.lvAlbum);
        this.gvPhoto = (GridView) this.findViewById(R.id.gvPhoto);
        this.btnRestore = (Button) this.findViewById(R.id.btnRestore);
        ArrayList<String> albums = new ArrayList<>();
        // One label per album, in the order of MainActivity.mAlbumPhotos, so a list position is
        // also an index into that list, which the click handler relies on.
        for (AlbumPhoto albumPhoto : MainActivity.mAlbumPhotos) {
            albums.add(this.getString(R.string.album_item, Utils.getFileName(albumPhoto.getStr_folder()), albumPhoto.getListPhoto().size()));
        }
        this.lvAlbum.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, albums));
        this.lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumActivity.this.showAlbum(MainActivity.mAlbumPhotos.get(position));
            }
        });
        this.btnRestore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlbumActivity.this.restore();
            }
        });
    }

    /**
     * A tap on a photo toggles its pick, which the grid shows through the item's activated
     * background. Setting a new adapter clears the picks of the previous album.
     */
    public void showAlbum(AlbumPhoto albumPhoto) {
        this.mAlbumPhoto = albumPhoto;
        // Passing R.id.tvSize lets super.getView reuse rows and fill that TextView with the item's
        // toString. getView then overwrites the text with the formatted size.
        this.gvPhoto.setAdapter(new ArrayAdapter<PhotoModel>(this, R.layout.item_photo, R.id.tvSize, albumPhoto.getListPhoto()) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PhotoModel photoModel = this.getItem(position);
                ((TextView) view.findViewById(R.id.tvSize)).setText(Utils.formatSize(photoModel.getSizePhoto()));
                // Glide loads the image from the stored path into the row's ImageView.
                Glide.with(AlbumActivity.this).load(photoModel.getPathPhoto()).into((ImageView) view.findViewById(R.id.ivPhoto));
                return view;
            }
        });
        this.showGrid(true);
    }

    /**
     * The album list and the photo grid are never visible together. The restore button is visible
     * only with the grid, so restore can only be reached once an album has been picked.
     */
    public void showGrid(boolean show) {
        this.lvAlbum.setVisibility(show ? View.GONE : View.VISIBLE);
        this.gvPhoto.setVisibility(show ? View.VISIBLE : View.GONE);
        this.btnRestore.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies each picked photo into the recovery folder under its own file name, replacing a copy
     * of the same name, then tells how many were copied.
     */
    public void restore() {
        File folder = new File(Config.IMAGE_RECOVER_DIRECTORY);
        // The result of mkdirs is ignored. If the folder is missing, each FileOutputStream below
        // throws, and the photo is left out of the count.
        folder.mkdirs();
        // After a pick is undone, the array can still hold the position with the value false. For
        // example, picking 0 and 3 and then undoing 0 leaves {0:false, 3:true}, and the valueAt
        // check copies only position 3.
        SparseBooleanArray checked = this.gvPhoto.getCheckedItemPositions();
        int count = 0;
        for (int i = 0; i < checked.size(); ++i) {
            if (checked.valueAt(i)) {
                // keyAt gives the grid position. Because the adapter is backed by this same list,
                // it is also the list index.
                String path = this.mAlbumPhoto.getListPhoto().get(checked.keyAt(i)).getPathPhoto();
                // try-with-resources closes both streams, even when a read or write throws. A file
                // of the same name already in the folder is truncated and overwritten.
                try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(new File(folder, Utils.getFileName(path)))) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the file, which ends the loop. Otherwise each
                    // pass writes only the bytes actually read.
                    for (int length; (length = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, length);
                    }
                    // The count rises only after the whole copy succeeds.
                    ++count;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Toast.makeText(this, this.getString(R.string.restore_done, count), Toast.LENGTH_SHORT).show();
    }

    /**
     * Back from the photo grid returns to the album list.
     */
    public void onBackPressed() {
        // The grid's visibility tells which of the two views is showing.
        if (this.gvPhoto.getVisibility() == View.VISIBLE) {
            this.showGrid(false);
        } else {
            super.onBackPressed();
        }
    }
}
