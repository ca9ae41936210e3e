/*
 * A single callback interface taking any number of values of any type.
 */
package cn.evrovik.teacher.activity.base;

public interface IActivity {
    public void onReceiveMsg(Object... data);
}
