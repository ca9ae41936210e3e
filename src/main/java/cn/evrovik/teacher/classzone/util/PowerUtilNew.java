/*
 * Declares the class PowerUtilNew, which has no fields or methods.
 */
package cn.evrovik.teacher.classzone.util;

public class PowerUtilNew {
}
