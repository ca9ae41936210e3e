/*
 * A single callback with no arguments, so an implementer gets no data with the signal.
 */
package cn.evrovik.teacher.ui.main.interfaces;

public interface OnFragmentListener {
    void onFragmentAction();
}
