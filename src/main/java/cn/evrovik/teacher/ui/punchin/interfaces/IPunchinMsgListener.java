/*
 * Callbacks for a comment action and for image or video taps on a Punchin, located by position and
 * index.
 */
package cn.evrovik.teacher.ui.punchin.interfaces;

import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;

public interface IPunchinMsgListener {
    void onItemComment(int position, String commentType, PunchinReplie replie);

    void onClickImage(int index, int position, Punchin punchin);

    void onClickVideo(int index, Punchin punchin);
}
