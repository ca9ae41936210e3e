package cn.evrovik.teacher.bean;

/**
 * Old package name of {@link cn.evrovik.teacher.ui.main.bean.MessageMainBean}.
 */
public class MessageMainBean extends cn.evrovik.teacher.ui.main.bean.MessageMainBean {

	private static final long serialVersionUID = 1L;
}
