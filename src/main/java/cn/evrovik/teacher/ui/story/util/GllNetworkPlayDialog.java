/*
 * Shows the dialog_gll_story_play layout without a title bar and acts on its three buttons. Close
 * only finishes. Cancel saves the store play switch as true, and done sets the static
 * YBTApplication.isNetworkPlay flag. Both then send GLL_NETWORK_PLAY_ACTION with a null third
 * argument and finish, so receivers must read those settings to tell the two choices apart.
 */
package cn.evrovik.teacher.ui.story.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.SharePrefUtil;

public class GllNetworkPlayDialog extends Activity implements View.OnClickListener {

    Button closeBtn,cancel,done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gll_story_play);

        closeBtn = (Button) findViewById(R.id.close_btn);
        cancel = (Button) findViewById(R.id.normal_dialog_cancel);
        done = (Button) findViewById(R.id.normal_dialog_done);

        closeBtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_btn:
                finish();
                break;
            case R.id.normal_dialog_cancel:{
                SharePrefUtil.saveStorePlaySwitch(this,true);
                BroadcastUtils.sendBroadcast(this, ReceiverCommon.GLL_NETWORK_PLAY_ACTION,null);
                finish();
            }
                break;
            case R.id.normal_dialog_done:{
                YBTApplication.isNetworkPlay = true;
                BroadcastUtils.sendBroadcast(this, ReceiverCommon.GLL_NETWORK_PLAY_ACTION,null);
                finish();
            }
                break;
        }
    }
}
