/*
 * Plain Activity that shows the activity_robed_packet layout and runs ButterKnife.bind. This class
 * has no annotated fields for it to fill.
 */
package com.gardara.benefit.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.gardara.benefit.R;

public class TestActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robed_packet);
        ButterKnife.bind(this);
    }


}
