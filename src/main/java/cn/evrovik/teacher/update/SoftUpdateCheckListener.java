/*
 * Callback type that a SoftUpdateCheck stores through setListener; it declares beginCheck.
 */
package cn.evrovik.teacher.update;

/**
 * 步骤:
 * 	版本更新前开始检测
 */
public interface SoftUpdateCheckListener{
	
	public void beginCheck();
	
}
