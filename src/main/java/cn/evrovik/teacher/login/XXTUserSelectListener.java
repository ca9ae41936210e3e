package cn.evrovik.teacher.login;

/**
 * Declares no methods; it only types the listener that XXTUserSelect keeps.
 */
public interface XXTUserSelectListener {
	
}
