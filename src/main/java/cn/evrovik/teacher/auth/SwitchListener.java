/*
 * Receives the SwitchIdentity outcome; the id is set only on success.
 */
package cn.evrovik.teacher.auth;

public interface SwitchListener {
	public void onSwitchChange(String userId,boolean isSucess,String msg);
}
