/*
 * Looks up eighteen views of the ranking screen under a root view and stores each in the matching
 * field of the ranking activity. Unlike the detail screen's binding, no click listeners are added
 * here; the activity attaches its own handlers to the top-three slots, the list rows and the title
 * bar in code. unbind sets every one of those fields back to null and can succeed only once.
 */
package cn.evrovik.teacher.ui.punchin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.image.CircleImageView;

public class PunchinRankingActiviy_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and a second unbind call
   * detects that and throws.
   */
  private PunchinRankingActiviy target;

  public PunchinRankingActiviy_ViewBinding(PunchinRankingActiviy target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if its id is missing under source or the view
   * has the wrong type. The assignments do not depend on one another, so their order does not
   * matter.
   */
  public PunchinRankingActiviy_ViewBinding(PunchinRankingActiviy target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.rankHeader = Utils.findRequiredViewAsType(source, R.id.rank_header, "field 'rankHeader'", RelativeLayout.class);
    target.rankingHeadIv2 = Utils.findRequiredViewAsType(source, R.id.ranking_head_iv2, "field 'rankingHeadIv2'", CircleImageView.class);
    target.rankingNum2 = Utils.findRequiredViewAsType(source, R.id.ranking_num2, "field 'rankingNum2'", TextView.class);
    target.rankingNameTv2 = Utils.findRequiredViewAsType(source, R.id.ranking_name_tv2, "field 'rankingNameTv2'", TextView.class);
    target.rankingScoreTv2 = Utils.findRequiredViewAsType(source, R.id.ranking_score_tv2, "field 'rankingScoreTv2'", TextView.class);
    target.rankingHeadIv1 = Utils.findRequiredViewAsType(source, R.id.ranking_head_iv1, "field 'rankingHeadIv1'", CircleImageView.class);
    target.rankingNum1 = Utils.findRequiredViewAsType(source, R.id.ranking_num1, "field 'rankingNum1'", TextView.class);
    target.rankingNameTv1 = Utils.findRequiredViewAsType(source, R.id.ranking_name_tv1, "field 'rankingNameTv1'", TextView.class);
    target.rankingScoreTv1 = Utils.findRequiredViewAsType(source, R.id.ranking_score_tv1, "field 'rankingScoreTv1'", TextView.class);
    target.rankingHeadIv3 = Utils.findRequiredViewAsType(source, R.id.ranking_head_iv3, "field 'rankingHeadIv3'", CircleImageView.class);
    target.rankingNum3 = Utils.findRequiredViewAsType(source, R.id.ranking_num3, "field 'rankingNum3'", TextView.class);
    target.rankingNameTv3 = Utils.findRequiredViewAsType(source, R.id.ranking_name_tv3, "field 'rankingNameTv3'", TextView.class);
    target.rankingScoreTv3 = Utils.findRequiredViewAsType(source, R.id.ranking_score_tv3, "field 'rankingScoreTv3'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.topLayout1 = Utils.findRequiredViewAsType(source, R.id.top_layout1, "field 'topLayout1'", RelativeLayout.class);
    target.topLayout2 = Utils.findRequiredViewAsType(source, R.id.top_layout2, "field 'topLayout2'", RelativeLayout.class);
    target.topLayout3 = Utils.findRequiredViewAsType(source, R.id.top_layout3, "field 'topLayout3'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PunchinRankingActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the check above.
    this.target = null;

    // After these assignments, any activity code that still touches the fields, such as a network
    // callback that arrives late, will find them null.
    target.titleView = null;
    target.rankHeader = null;
    target.rankingHeadIv2 = null;
    target.rankingNum2 = null;
    target.rankingNameTv2 = null;
    target.rankingScoreTv2 = null;
    target.rankingHeadIv1 = null;
    target.rankingNum1 = null;
    target.rankingNameTv1 = null;
    target.rankingScoreTv1 = null;
    target.rankingHeadIv3 = null;
    target.rankingNum3 = null;
    target.rankingNameTv3 = null;
    target.rankingScoreTv3 = null;
    target.recyclerView = null;
    target.topLayout1 = null;
    target.topLayout2 = null;
    target.topLayout3 = null;
  }
}
