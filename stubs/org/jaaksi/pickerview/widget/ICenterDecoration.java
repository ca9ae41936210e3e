/* Stand-in for pickerview (jaaksi) ICenterDecoration: draws the band of a picker's selected row. */
package org.jaaksi.pickerview.widget;

import android.graphics.Canvas;

public interface ICenterDecoration {
    void drawIndicator(PickerView pickerView, Canvas canvas, int left, int top, int right, int bottom);
}
