package cn.evrovik.teacher.view.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseDialogFragment;
import cn.evrovik.teacher.ui.story.activity.StoryComplainActivity;
import cn.evrovik.teacher.ui.story.activity.StoryCopyRightActivity;

public class StoryMoreDialog extends BaseDialogFragment {
    @BindView(R.id.layout_copyright)
    LinearLayout layoutCopyright;
    @BindView(R.id.layout_complain)
    LinearLayout layoutComplain;
    @BindView(R.id.fragment_share_cancel)
    TextView fragmentShareCancel;
    private String dataId;
    private String name;
    private String logo;
    /**
     * Stays 0 until setData is called, and 0 hides the complain row.
     */
    private int type;

    @Override
    public void initView(View view) {
        setShowBottomEnable(true);
        // INVISIBLE rather than GONE keeps the row's space in the layout. Example: type 3 leaves a
        // blank slot where the row was, while type 6 keeps the row visible.
        if (type != 6) {
            layoutComplain.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_story_more;
    }

    public void setData(String dataId, String name, String logo, int type) {
        this.dataId = dataId;
        this.name = name;
        this.logo = logo;
        this.type = type;
    }

    @OnClick({R.id.layout_copyright, R.id.layout_complain, R.id.fragment_share_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_copyright:
                gotoCopyRight();
                break;
            case R.id.layout_complain:
                gotoComplain();
                break;
            case R.id.fragment_share_cancel:
                dismiss();
                break;
        }
    }

    private void gotoCopyRight() {
        Intent intent = new Intent(getContext(), StoryCopyRightActivity.class);
        // Extras use the keys written here; gotoComplain sends the same dataId under "storyId"
        // instead.
        intent.putExtra("dataId", dataId);
        intent.putExtra("logo", logo);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        // The activity is started before dismiss, so the launch request is made while the dialog
        // is still attached.
        getContext().startActivity(intent);
        dismiss();
    }

    private void gotoComplain() {
        Intent intent = new Intent(getContext(), StoryComplainActivity.class);
        intent.putExtra("storyId", dataId);
        getContext().startActivity(intent);
        dismiss();

    }

}
