/*
 * Callback contract for receiving messages as a variable list of objects.
 */
package cn.evrovik.teacher.base;

public interface IActivity {
    public void onReceiveMsg(Object... obj);
}
