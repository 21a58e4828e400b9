/*
 * Shows a group's name and ID, taken from the EMGroupInfo passed in the serializable "item" extra.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.gardara.benefit.R;
import com.hyphenate.chat.EMGroupInfo;

/**
 * 群组简要信息：名称和ID
 */
public class GroupSimpleDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_simple_details);
        // Callers must put an EMGroupInfo under "item"; if it is absent, item is null and the next
        // line throws.
        EMGroupInfo item = (EMGroupInfo) getIntent().getSerializableExtra("item");
        ((TextView) findViewById(R.id.tv_group_name)).setText(item.getGroupName());
        ((TextView) findViewById(R.id.tv_group_id)).setText(getString(R.string.em_group_id, item.getGroupId()));
    }
}
