// Stand-in for the red-packet SDK's change (small money) screen: shows the user it was opened for.
package com.easemob.redpacketui.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;

public class RPChangeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedPacketInfo info = (RedPacketInfo) getIntent().getSerializableExtra("red_packet_info");
        TokenData token = (TokenData) getIntent().getSerializableExtra("token_data");
        TextView text = new TextView(this);
        text.setText("零钱\n" + info.fromNickName + "\n" + token.imUserId);
        setContentView(text);
    }
}
