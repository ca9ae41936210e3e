/*
 * Callback that asks an implementer to refresh user data for a given packegeName.
 */
package cn.evrovik.teacher.ui.login.bean;

public interface INotifyUserSetChange {

	public void reReFreshUser(String packegeName);

}
