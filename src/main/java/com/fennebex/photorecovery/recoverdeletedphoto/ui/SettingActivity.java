/*
 * Offers the app languages as a single-choice list. The saved index is checked when the list
 * opens. A tap stores the new index in SharePreferenceUtils and restarts at SplashActivity, which
 * applies the language.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.SharePreferenceUtils;

/**
 * Language choice. The list order is the index that SplashActivity.setLocale maps, so picking one
 * saves its position and restarts the app from SplashActivity, which applies it.
 */
public class SettingActivity extends AppCompatActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        ListView lvLanguage = (ListView) this.findViewById(R.id.lvLanguage);
        lvLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, this.getResources().getStringArray(R.array.languages)));
        // Checks the saved index, or 0 when none has been saved yet.
        lvLanguage.setItemChecked(SharePreferenceUtils.getInstance(this).getLanguageIndex(), true);
        lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // apply writes asynchronously, but the value is in the in-memory preferences at
                // once, so SplashActivity reads the new index.
                SharePreferenceUtils.getInstance(SettingActivity.this).saveLanguageIndex(position);
                Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every open activity, so no screen built
                // in the old language is left on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SettingActivity.this.startActivity(intent);
            }
        });
    }
}
