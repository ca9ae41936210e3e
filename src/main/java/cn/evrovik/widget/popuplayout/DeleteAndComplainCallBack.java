/*
 * Two no-argument callbacks, one for each button of the delete/complain popup.
 */
package cn.evrovik.widget.popuplayout;

public interface DeleteAndComplainCallBack {
    void onDelete();
    void onComplain();
}
