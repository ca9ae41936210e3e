package cn.evrovik.teacher.util;

/**
 * Teacher-package name of {@link cn.evrovik.framework.util.NetworkProber}; the static methods are inherited.
 */
public class NetworkProber extends cn.evrovik.framework.util.NetworkProber {
}
