package cn.evrovik.teacher.bean;

/**
 * The app-list entry under the name the older screens use; see
 * {@link cn.evrovik.teacher.ui.main.bean.AppInfoBean}.
 */
public class AppInfoBean extends cn.evrovik.teacher.ui.main.bean.AppInfoBean {
}
