/*
 * Holds one unit's fields as public members and fills ybtAccountId from the current user when the
 * object is built.
 */
package cn.seldevex.common.service.classzone;

import android.text.TextUtils;

import cn.seldevex.commonlib.base.BaseBean;
import cn.seldevex.commonlib.util.user.UserMethod;

public class UnitList_Unit extends BaseBean {

		public int ybtAccountId;

        public int unit_id;
        public int qid;
        public String personName;
        public String org_name;
        public int coverPicId;
        public String unit_name;
        public int selected;
        public int t_person_id;
        public int commentFlag;
        public int replyPower;
        public int albumPower;
        public int msgPower;
        public int settingPower;

        public UnitList_Unit(){
            // A null or empty user id gives 0. A non-empty id that is not a decimal int makes
            // parseInt throw NumberFormatException out of the constructor.
            ybtAccountId = Integer.parseInt(TextUtils.isEmpty(UserMethod.getInstance().getUserId())?"0":UserMethod.getInstance().getUserId());
        }
    }
