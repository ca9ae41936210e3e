package cn.evrovik.teacher.util;

/**
 * Teacher-package name of {@link cn.evrovik.framework.util.ToastUtils}; the static methods are inherited.
 */
public class ToastUtils extends cn.evrovik.framework.util.ToastUtils {
}
