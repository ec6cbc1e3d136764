package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.Config;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.FileUtil;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.Utils;

import java.io.File;

/**
 * Shows the files in the recovery folder. A tap opens one in the viewer the system picks.
 */
public class ViewPhotoActivity extends AppCompatActivity {
    GridView gvPhoto;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_view_photo);
        // From API 24 a file:// Uri handed to another app throws FileUriExposedException unless
        // the VM policy that forbids it is replaced.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.gvPhoto = (GridView) this.findViewById(R.id.gvPhoto);
        // The list comes from Utils.getFileList when the screen opens. super.getView writes the
        // File's toString into tvSize, and the next lines replace it with the formatted size.
        this.gvPhoto.setAdapter(new ArrayAdapter<File>(this, R.layout.item_photo, R.id.tvSize, Utils.getFileList(Config.IMAGE_RECOVER_DIRECTORY)) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                File file = this.getItem(position);
                ((TextView) view.findViewById(R.id.tvSize)).setText(Utils.formatSize(file.length()));
                // Glide loads straight from the File object.
                Glide.with(ViewPhotoActivity.this).load(file).into((ImageView) view.findViewById(R.id.ivPhoto));
                return view;
            }
        });
        this.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.fromFile((File) parent.getItemAtPosition(position));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setDataAndType sets both the data and the type in one call, which the handler
                // needs in order to pick an image viewer.
                intent.setDataAndType(uri, FileUtil.getMimeType(ViewPhotoActivity.this, uri));
                ViewPhotoActivity.this.startActivity(intent);
            }
        });
    }
}
