package cn.evrovik.teacher.map;

/**
 * The chat location under the name the older screens use; see
 * {@link cn.evrovik.teacher.util.map.MyLocationBean}.
 */
public class MyLocationBean extends cn.evrovik.teacher.util.map.MyLocationBean {
}
