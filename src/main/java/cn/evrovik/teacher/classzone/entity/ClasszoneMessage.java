/*
 * Wraps one feed message with its replies, approvals, send state and weekly ranking for display.
 * Ordering and equality both key on the inner msg.msgId and the optional tempid, so msg must be
 * set before sorting or comparing.
 */
package cn.evrovik.teacher.classzone.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ClasszoneMessage implements Serializable, Comparable<ClasszoneMessage> {
    private static final long serialVersionUID = 6173435481826108797L;

    public int state = 1;//0-成功 1-发送中 2-失败
    public String tempid;
    public ClasszoneMsgMessage msg;
    public List<ClasszoneMsgCommentary> replies;
    public List<ClasszoneMsgApproval> zans;
    public int selectedAlbumId;
    public String u_headportrait;
    public int msgId;
    public int jxlxUserType;
    public boolean smsCheck;
    public String qid;
    public String qids;
    public int isClassTeacher = 0;
    public WeekRankMsg rankmsg;

    /**
     * Each key is msg.msgId plus tempid parsed as a double, or plus 0 when tempid is null, and the
     * other key is compared against this one, so larger keys sort first: keys 5.0 and 3.0 give -1.
     */
    public int compareTo(ClasszoneMessage another) {
        double a = 0.00,b = 0.00;
        if(this.tempid==null){
            a =  msg.msgId + 0.00;
        }else{
            a =  msg.msgId+Double.parseDouble(this.tempid);
        }

        if(another.tempid==null){
            b = another.msg.msgId+0.00;
        }else{
            b = another.msg.msgId+Double.parseDouble(another.tempid);
        }
        BigDecimal data1=new BigDecimal(a);
        BigDecimal data2=new BigDecimal(b);
        return data2.compareTo(data1);
    }

    /**
     * Equal tempid strings when both have one, equal msg.msgId when neither has one, otherwise
     * false; o is cast without a type check.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        ClasszoneMessage item = (ClasszoneMessage)  o;

        if(item.tempid!=null&&this.tempid!=null){
            if(item.tempid.equals(this.tempid)){
                flag = true;
            }else{
                flag = false;
            }
        }else{
            if(item.tempid==null&&this.tempid==null&&item.msg.msgId==this.msg.msgId){
                flag = true;
            }else{
                flag = false;
            }
        }
        return flag;
    }
}
