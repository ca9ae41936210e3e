/*
 * Callback that receives a chosen item's content and id; TJTemplateNewFragment calls it from its
 * item-click handler.
 */
package cn.evrovik.teacher.ui.notice.interfaces;

public interface ButtonPressonListener {
    void onPress(String content,String id);
}
