package cn.evrovik.teacher.bean;

/**
 * Old package name of {@link cn.evrovik.teacher.base.BaseEntity}.
 */
public class BaseEntity extends cn.evrovik.teacher.base.BaseEntity {

	private static final long serialVersionUID = 1L;
}
