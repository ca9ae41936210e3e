/*
 * An interface with no methods; XXTUserSelect stores an instance as its listener.
 */
package cn.evrovik.teacher.ui.login.network;

public interface XXTUserSelectListener {
}
