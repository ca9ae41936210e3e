/*
 * Declares an empty class with no members in the phonebook package.
 */
package cn.evrovik.teacher.fragment.phonebook;

public class PingYinUtil {
}
