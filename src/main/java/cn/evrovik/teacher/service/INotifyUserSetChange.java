/*
 * Single-method callback that receives a class ID string through reReFreshUser.
 */
package cn.evrovik.teacher.service;

public interface INotifyUserSetChange {
    public void reReFreshUser(String classId);
}
