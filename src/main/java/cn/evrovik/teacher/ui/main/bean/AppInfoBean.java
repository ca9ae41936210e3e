package cn.evrovik.teacher.ui.main.bean;

import java.io.Serializable;

/**
 * An application entry of the app list ({@code YBTApplication.applist}).
 */
public class AppInfoBean implements Serializable {
}
