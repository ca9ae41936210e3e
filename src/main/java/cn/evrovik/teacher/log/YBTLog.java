package cn.evrovik.teacher.log;

/**
 * Old package name of {@link cn.evrovik.teacher.util.log.YBTLog}; the static methods are inherited.
 */
public class YBTLog extends cn.evrovik.teacher.util.log.YBTLog {
}
