/*
 * Binds each ScoreSubject to a header cell in the score table, shortening and wrapping long
 * subject names the same way the student name cells are handled.
 */
package cn.seldevex.module.score.adapter;

import android.text.TextUtils;

import cn.seldevex.module.score.R;
import cn.seldevex.module.score.bean.ScoreSubject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreDetailTitleAdapter extends BaseQuickAdapter<ScoreSubject, BaseViewHolder> {

    public ScoreDetailTitleAdapter(List<ScoreSubject> data) {
        super(R.layout.score_item_detail_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreSubject item) {
        String subjectName = item.getSubjectName();
        if(!TextUtils.isEmpty(subjectName)) {
            // A name such as "ABCDEFGHI" becomes "ABCDEF..." and then "ABC\nDEF..."; a
            // four-character name "ABCD" only wraps, giving "ABC\nD".
            if(subjectName.length()>6) {
                subjectName = String.format("%s...",subjectName.substring(0,6));
            }
            if(subjectName.length()>3) {
                subjectName = String.format("%s\n%s",subjectName.substring(0,3),subjectName.substring(3));
            }
        }
        helper.setText(R.id.title,subjectName);
    }
}
