package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennebex.photorecovery.recoverdeletedphoto.R;

/**
 * Shown after the splash: a short text on how the app works, and a button that replaces this
 * screen with MainActivity.
 */
public class HelpActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help);
        this.findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HelpActivity.this.startActivity(new Intent(HelpActivity.this, MainActivity.class));
                HelpActivity.this.finish();
            }
        });
    }
}
