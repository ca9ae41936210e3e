/*
 * Parses the leave submission response with Gson into an AttndTchLeaveSubmintResult. That type
 * declares nothing of its own, so it carries only what BaseEntity holds, such as resultCode and
 * resultMsg. If parsing throws, it is replaced by a new instance marked with resultCode -1 and a
 * parse-failure message.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

/**
 *老师请假提交结果
 */

public class YBT_AttndTchLeaveSubmintResult extends HttpResultBase{

    public AttndTchLeaveSubmintResult datas;

    public YBT_AttndTchLeaveSubmintResult(int tagCode, Object tagObj, int token, String result)
    {
        super(tagCode,tagObj,token,result);
        Gson gson=new Gson();
        try {
            datas=gson.fromJson(result,AttndTchLeaveSubmintResult.class);
        }catch (Exception e){
            datas=new YBT_AttndTchLeaveSubmintResult.AttndTchLeaveSubmintResult();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    public class AttndTchLeaveSubmintResult extends BaseEntity{

    }
}
