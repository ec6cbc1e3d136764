package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennebex.photorecovery.recoverdeletedphoto.R;

/**
 * Opened after a scan that found no photos. It says so and goes back to MainActivity.
 */
public class NoFileActiviy extends AppCompatActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_no_file);
        this.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NoFileActiviy.this.finish();
            }
        });
    }
}
