/*
 * Holds permission names as string constants in a nested permission class, so other code can refer
 * to them by field rather than repeating the literals.
 */
package cn.evrovik.teacher;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cn.evrovik.teacher.permission.C2D_MESSAGE";
        public static final String MESSAGE = "cn.evrovik.teacher.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.evrovik.teacher.permission.MIPUSH_RECEIVE";
        public static final String teacher = "getui.permission.GetuiService.cn.ybt.teacher";
    }
}
