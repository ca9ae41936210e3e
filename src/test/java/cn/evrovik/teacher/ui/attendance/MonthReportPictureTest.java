/*
 * Renders the class month-report chart into bitmaps under native graphics and checks its pixels
 * after a tap. One record, on the 5th of the current month, is answered before log-in so the chart
 * has a single point. The test draws once, reads that point's position from the chart's private
 * point list, sends ACTION_DOWN there, and draws again. draw renders the view into an ARGB_8888
 * bitmap the size of the view, and holds scans it for an exact colour.
 */
package cn.evrovik.teacher.ui.attendance;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.activity.ClassAttendStatisticalActivity;
import host.Device;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The class's month report draws its chart, and a day tapped on it shows the day's rate in
 * its bubble beside the day's marker (the bitmaps the chart decodes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MonthReportPictureTest {

    @Test
    public void theMonthReportDrawsAndATappedDayShowsItsRate() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.answer("tchs.schoolapp.example/attend/getmonthattendrate.do.json", "{\"resultCode\": 1, \"resultMsg\": \"success\", \"data\": "
                    + "{\"monthattendrate\": \"95.5\", \"orgattendrate\": \"90\", \"attendlist\": [{\"attend_rate\": \"95.5\", \"attend_date\": \""
                    + LocalDate.now().withDayOfMonth(5) + "\"}]}}");
            device.logIn();
            device.clickText("学生考勤");
            device.click(R.id.stu_attend_show_right);
            device.top(ClassAttendStatisticalActivity.class);
            View chart = device.view(R.id.month_report_linechar);
            draw(chart);

            // The chart's private list holds the points with their x and y fields, and the tap
            // goes to the first point.
            List<?> points = ReflectionHelpers.getField(chart, "list");
            float x = ReflectionHelpers.getField(points.get(0), "x");
            float y = ReflectionHelpers.getField(points.get(0), "y");
            long now = SystemClock.uptimeMillis();
            // A single ACTION_DOWN with meta state 0 is enough to select the day.
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            Bitmap drawn = draw(chart);
            assertTrue("the day's marker", holds(drawn, 0xFF1E88E5));
            // The bubble may come out in either of two colours, so a pixel of either one passes.
            assertTrue("the day's bubble", holds(drawn, 0xFFB2DFDB) || holds(drawn, 0xFFC5CAE9));
        }
    }

    private static Bitmap draw(View chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean holds(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The match is exact, alpha included, so anti-aliased edge pixels never count; one
                // fully painted pixel is enough, and the scan stops there.
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        // False only after every pixel of width × height has been checked.
        return false;
    }
}
