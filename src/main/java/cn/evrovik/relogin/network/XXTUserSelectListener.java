/*
 * Interface with no methods, taken by XXTUserSelect's constructor.
 */
package cn.evrovik.relogin.network;

public interface XXTUserSelectListener {
}
