/*
 * Draws a daily attendance-rate line chart with a dashed percent grid, dated X-axis ticks and a
 * tap-to-show popup. Callers set XLable, a list of yyyyMMdd date keys, and datas, which maps those
 * keys to AttendRate; each setter invalidates the view. onLayout derives the plot lengths, and
 * onDraw draws the grid, then the axis, the ticks and the line. drawLineX rebuilds list with the
 * screen position of each date that has data. onTouchEvent hit-tests list, stores the matching
 * point in tXy and redraws; the next draw highlights that point, shows a popup beside it and then
 * clears tXy.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.bean.AttendRate;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LineChar extends View {

    //规定View的 左，上，右，下 边距，可重新设置
    public int leftM = 90;
    public int topM = 50;
    public int rightM = 50;
    public int bottomM = 100;

    //X Y轴上的字体大小
    private int axesTextSize = 24;

    //曲线宽度
    private int lineSize = 6;

    //左侧百分比文字的左边距，坐标轴文字颜色
    private int leftAxesTextM = 30;
    private int axesTextColor = 0xffb6b6b6;

    //曲线颜色
    private int lineColor = 0xff20d0a9;

    //提示框中日期文字的颜色和字号
    private int titleTextColor = 0xff333333;
    private int titleTextSize = 28;

    //提示框中出勤率文字的颜色和字号
    private int contentTextColor = 0xff333333;
    private int contentTextSize = 24;

    /**
     * One entry per X column, each a yyyyMMdd string that is both the source of the tick label and
     * the key into datas; its length sets XScale.
     */
    private String[] XLable;
    /**
     * Eleven grid levels from 0 to 100. YCoord treats YLable[1] as the value of one grid step, so
     * a rate of 10 maps to one YScale above the axis.
     */
    private String[] YLable = {"0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};

    //X轴上的起始点
    public int XPoint = 90;
    public int YPoint = 50;
    //X轴上每个点的刻度
    public int XScale = 55;
    //Y轴上每个点的刻度
    public int YScale = 40;

    //XY轴的长度
    public int XLength;
    /**
     * Plot width and height inside the margins, set in onLayout. The axis sits at YLength + topM,
     * which equals viewH - bottomM.
     */
    public int YLength;

    private int viewW;
    private int viewH;

    public LineChar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineChar(Context context) {
        super(context);
    }

    public LineChar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        Log.e("LineChar, layout", "left=" + left + "top=" + top + "right=" + right + "bottom" + bottom);
        Log.e("LineChar", "width=" + getWidth() + "height=" + getHeight());

        viewW = this.getWidth();
        viewH = this.getHeight();

        // With a 600x500 view and the default margins, XLength = 600 - 90 - 50 = 460 and YLength =
        // 500 - 50 - 100 = 350.
        XLength = viewW - leftM - rightM;
        YLength = viewH - topM - bottomM;

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * drawLineY runs first because it sets YScale, which YCoord and the touch hit test read. The
     * grid needs only labels, while the line also needs a non-empty datas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (XLable != null && XLable.length > 0)
            drawLineY(canvas);
        if (datas != null && datas.size() > 0 && XLable != null && XLable.length > 0)
            drawLineX(canvas);
    }

    /**
     * 设置X轴上点的横坐标提示
     */
    public void setXLable(String[] datas) {
        XLable = datas;
        update();
    }

    /**
     * Keyed by the same yyyyMMdd strings as XLable. Dates without an entry produce no point, so
     * the line joins the nearest dates that have one.
     */
    Map<String, AttendRate> datas;

    public void setDatas(Map<String, AttendRate> datas) {
        this.datas = datas;
        update();
    }

    public void update() {
        invalidate();
    }

    /**
     * 绘制Y轴上的分布线以及Y轴上的刻度提示
     */
    private void drawLineY(Canvas canvas) {

        Paint PaintArrow = new Paint();
        PaintArrow.setStyle(Style.STROKE);
        PaintArrow.setAntiAlias(true);
        PaintArrow.setColor(axesTextColor);
        PaintArrow.setStrokeWidth(2);
        float[] effects = {4, 3};
        DashPathEffect dashPathEffect = new DashPathEffect(effects, 1);

        //绘制水平的分布线
        Paint paintDottedLine = new Paint();
        paintDottedLine.reset();
        paintDottedLine.setStyle(Style.STROKE);
        paintDottedLine.setStrokeWidth(2);
        paintDottedLine.setColor(axesTextColor);
        paintDottedLine.setAntiAlias(true);
        paintDottedLine.setPathEffect(dashPathEffect);

        Path pathXLable = new Path();

        //绘制左侧%
        Paint paintYText = new Paint();
        paintYText.setStyle(Style.STROKE);
        paintYText.setAntiAlias(true);
        paintYText.setColor(axesTextColor);
        paintYText.setTextSize(axesTextSize);

        // Eleven levels share the plot height, and the +1 is added after integer division. YLength
        // 350 gives 350 / 11 = 31, so YScale = 32 and the 100% line sits at 350 - 320 + 50 = 80.
        YScale = YLength / YLable.length + 1;

        for (int i = 0; i < YLable.length; i++) {

            // Level 0 is skipped because the solid X axis drawn in drawLineX marks 0%, so no
            // dashed line or 0% label is drawn there.
            if (i > 0) {
                pathXLable.moveTo(XPoint, YLength - YScale * i + topM);
                pathXLable.lineTo(viewW - rightM, YLength - YScale * i + topM);
                canvas.drawPath(pathXLable, paintDottedLine);
                // Resetting after each draw keeps every dashed line a single segment; otherwise
                // the path would keep earlier lines and redraw them.
                pathXLable.reset();

                try {
                    // The label starts at leftAxesTextM and its baseline sits 8 px below its grid
                    // line.
                    canvas.drawText(YLable[i] + "%", leftAxesTextM, YLength - YScale * i + topM + 8, paintYText);
                } catch (Exception ex) {
                }
            }
        }
    }


    /**
     * 绘制X轴上的实线，X轴上的刻度提示，以及竖线
     */
    private void drawLineX(Canvas canvas) {
        // The marker bitmap's size centres it on the selected point and positions the popup beside
        // it.
        int pointW = bitmapPoint.getWidth();
        int pointH = bitmapPoint.getHeight();

        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(axesTextColor);
        paint.setStrokeWidth(4);

        Paint paintXText = new Paint();
        paintXText.setStyle(Style.STROKE);
        paintXText.setAntiAlias(true);
        paintXText.setColor(Color.DKGRAY);
        paintXText.setTextSize(axesTextSize);

        Paint paintDrawedLine = new Paint();
        paintDrawedLine.setStyle(Style.STROKE);
        paintDrawedLine.setAntiAlias(true);
        paintDrawedLine.setColor(lineColor);
        paintDrawedLine.setStrokeWidth(lineSize);

        Paint paintDottedLine = new Paint();
        paintDottedLine.setStyle(Style.STROKE);
        paintDottedLine.setAntiAlias(true);
        paintDottedLine.setColor(axesTextColor);
        paintDottedLine.setStrokeWidth(2);

        //绘制水平的实线（x轴）
        canvas.drawLine(leftAxesTextM, viewH - bottomM, viewW - rightM, viewH - bottomM, paint);
        // Same rounding as YScale. XLength 460 over 31 dates gives 460 / 31 = 14, so XScale = 15
        // and date i sits at x = 90 + 15i.
        XScale = XLength / XLable.length + 1;

        // list is rebuilt on every draw, so hit tests use the positions from the latest frame.
        list.clear();

        // These hold the selected point, its date and its rate until after the line is drawn, so
        // the popup is painted on top of the line.
        boolean touch = false;
        String touchX = "";
        String touchY = "";
        float touchPX = 0;
        float touchPY = 0;

        for (int i = 0; i < XLable.length; i++) {

            // A tick and an MM-dd label go on every seventh date, starting with the first (indices
            // 0, 7, 14 and so on). Each label is centred on its tick by subtracting half its
            // measured width.
            if (i % 7 == 0) {
                //绘制水平的刻度尺（小竖线）
                canvas.drawLine(i * XScale + XPoint, viewH - bottomM, i * XScale + XPoint, viewH - bottomM + 20, paint);
                //绘制刻度尺的文字
                String date = timeFormtMMDD(XLable[i]);
                float ftextW = paintXText.measureText(date);

                try {
                    canvas.drawText(date, XPoint + i * XScale - ftextW / 2, viewH - bottomM + 45, paintXText);
                } catch (Exception ex) {
                }
            }

            // Only dates present in datas produce a point; its y comes from YCoord applied to the
            // rate string.
            if (datas.get(XLable[i]) != null) {
                list.add(new Xy(XPoint + i * XScale, YCoord(datas.get(XLable[i]).getAttend_rate())));

                // The tapped point is matched by exact float equality against the same formula
                // that filled list, so it matches only while layout and data are unchanged since
                // the tap.
                if (tXy != null && tXy.x == XPoint + i * XScale && tXy.y == YCoord(datas.get(XLable[i]).getAttend_rate())) {
                    touch = true;
                    Log.e("ondraw", "drawLineX: " + (XPoint + i * XScale) + " : " + YCoord(datas.get(XLable[i]).getAttend_rate()));

                    // Subtracting half the marker size centres the bitmap on the point. This
                    // top-left corner is also what drawBitmap receives as the popup anchor.
                    touchPX = XPoint + i * XScale - pointW / 2;
                    touchPY = YCoord(datas.get(XLable[i]).getAttend_rate()) - pointH / 2;
                    canvas.drawBitmap(bitmapPoint, touchPX, touchPY, paint);
                    //绘制选中点的竖线
                    canvas.drawLine(i * XScale + XPoint, YPoint, i * XScale + XPoint, YLength + topM, paintDottedLine);

                    touchX = XLable[i];
                    touchY = datas.get(XLable[i]).getAttend_rate();
                    // Clearing tXy makes the highlight and popup last for one frame: any later
                    // invalidate, such as a call to setDatas, removes them until the next tap.
                    tXy = null;
                }
            }
        }

        // Consecutive points are joined by straight segments in list order, which follows XLable
        // order.
        for (int i = 1; i < list.size(); i++) {
            canvas.drawLine(list.get(i - 1).x, list.get(i - 1).y, list.get(i).x, list.get(i).y, paintDrawedLine);
        }

        if (touch)
            drawBitmap(canvas, touchPX, touchPY, touchX, touchY);
    }

    /**
     * Picks the popup side. The left bubble is used when it fits with more than 10 px to spare: at
     * x = 300 with a 200 px bubble, 300 - 200 = 100, so it goes left. At x = 150 the result would
     * be -50, so the right bubble is drawn instead.
     */
    private void drawBitmap(Canvas canvas, float x, float y, String date, String rate) {
        int leftBitmapW = bitmapLeft.getWidth();
        int leftBitmapH = bitmapLeft.getHeight();

        if ((x - leftBitmapW) > 10) {
            drawLeftBitmap(canvas, x, y, date, rate);
        } else {
            drawRightBitmap(canvas, x, y, date, rate);
        }

    }

    /**
     * Decoded once per view instance during field initialisation, which runs before any
     * constructor body; the drawing methods read their sizes on every frame.
     */
    Bitmap bitmapLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ic_attend_line_text_left_bg);
    Bitmap bitmapRight = BitmapFactory.decodeResource(getResources(), R.drawable.ic_attend_line_text_right_bg);
    Bitmap bitmapPoint = BitmapFactory.decodeResource(getResources(), R.drawable.ic_attend_line_point);

    /**
     * Places the bubble with its right edge at x, the marker's left edge, and raises it by half
     * the height difference so bubble and marker share a vertical centre. Both texts are centred
     * over the bubble width minus 20 px: with imageW 200 and a 120 px text, fx = (200 - 20 - 120)
     * / 2 = 30. The date baseline is at y, and the rate baseline is the marker height plus 15 px
     * below it.
     */
    private void drawLeftBitmap(Canvas canvas, float x, float y, String date, String rate) {
        String strRate = "出勤率：" + rate + "%";
        String strTime = timeFormtYYYYMMDDE(date);

        int dir_point_w = bitmapPoint.getWidth();
        int dir_point_h = bitmapPoint.getHeight();

        int imageW = bitmapLeft.getWidth();
        int imageH = bitmapLeft.getHeight();

        //绘制图片底板
        Paint paint1 = new Paint();
        canvas.drawBitmap(bitmapLeft, x - imageW, y - (imageH / 2 - dir_point_h / 2), paint1);

        //在图片上绘制日期文字
        Paint paintDate = new Paint();
        paintDate.setColor(titleTextColor);
        paintDate.setStyle(Style.STROKE);
        paintDate.setAntiAlias(true);
        paintDate.setTextSize(titleTextSize);

        float fx = (imageW - 20 - paintDate.measureText(strTime)) / 2;
        canvas.drawText(strTime, x - imageW + fx, y, paintDate);

        //在图片上绘制出勤率文字
        Paint paintRate = new Paint();
        paintRate.setColor(contentTextColor);
        paintRate.setStyle(Style.STROKE);
        paintRate.setAntiAlias(true);
        paintRate.setTextSize(contentTextSize);

        fx = (imageW - 20 - paintRate.measureText(strRate)) / 2;
        canvas.drawText(strRate, x - imageW + fx, y + dir_point_h + 15, paintRate);
    }


    /**
     * Mirror of drawLeftBitmap. The bubble starts at the marker's right edge, x + marker width,
     * and the text is centred over imageW + 20. The same 120 px text therefore gets fx = (200 + 20
     * - 120) / 2 = 50, so it sits 10 px right of the bubble centre.
     */
    private void drawRightBitmap(Canvas canvas, float x, float y, String date, String rate) {
        String strRate = "出勤率：" + rate + "%";
        String strTime = timeFormtYYYYMMDDE(date);

        int dir_point_w = bitmapPoint.getWidth();
        int dir_point_h = bitmapPoint.getHeight();

        int imageW = bitmapRight.getWidth();
        int imageH = bitmapRight.getHeight();

        //绘制图片底板
        Paint paint1 = new Paint();
        canvas.drawBitmap(bitmapRight, x + dir_point_w, y - (imageH / 2 - dir_point_h / 2), paint1);

        //在图片上绘制日期文字
        Paint paintDate = new Paint();
        paintDate.setColor(titleTextColor);
        paintDate.setStyle(Style.STROKE);
        paintDate.setAntiAlias(true);
        paintDate.setTextSize(titleTextSize);
        float fx = (imageW + 20 - paintDate.measureText(strTime)) / 2;
        canvas.drawText(strTime, x + dir_point_w + fx, y, paintDate);

        //在图片上绘制出勤率文字
        Paint paintRate = new Paint();
        paintRate.setColor(contentTextColor);
        paintRate.setStyle(Style.STROKE);
        paintRate.setAntiAlias(true);
        paintRate.setTextSize(contentTextSize);
        fx = (imageW + 20 - paintRate.measureText(strRate)) / 2;
        canvas.drawText(strRate, x + dir_point_w + fx, y + dir_point_h + 15, paintRate);
    }

    /**
     * Point chosen by the last tap. onTouchEvent sets it and drawLineX clears it once drawn; null
     * means no popup.
     */
    Xy tXy = null;

    List<Xy> list = new ArrayList<>();
    /**
     * Each delivered touch event re-runs the hit test. A hit stores the point and redraws, while a
     * miss leaves any pending selection as it is; the base View result is returned unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        Log.e("onTouchEvent", "onTouchEvent: " + x + " : " + y);

        Xy xy = xy(x, y);

        if (xy != null) {
            tXy = xy;
            invalidate();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns the first point in list inside a box around the touch: within XPoint / 2 px
     * horizontally and YScale / 2 px vertically, both bounds exclusive. With XPoint 90 and YScale
     * 32, a tap 20 px right of and 10 px above a point hits it, while a tap 20 px above misses.
     */
    private Xy xy(float x, float y) {
        Xy xy = null;
        for (int i = 0; i < list.size(); i++) {
            xy = list.get(i);
            Log.i("xy", "xy: x = " + xy.x + " : y" + xy.y);
            if (((xy.x - x) > (-XPoint / 2)
                    && ((xy.x - x) < (XPoint / 2)))
                    && (((xy.y - y) > (-YScale / 2)
                    && ((xy.y - y) < (YScale / 2))))
            ) {
                return xy;
            }
        }
        return null;
    }

    /**
     * Maps a percentage string to a screen y: the axis y minus one YScale for every YLable[1]
     * units. With YLength 350, topM 50 and YScale 32, a rate of 80 gives 400 - 32 * 80 / 10 = 144.
     * An unparseable rate returns -999, which is above the view, and that point is still added to
     * list.
     */
    private float YCoord(String value) {
        float fValue;

        try {
            fValue = Float.parseFloat(value);
        } catch (Exception ex) {
            return -999;
        }

        try {
            return (YLength + topM) - YScale * fValue / Float.parseFloat(YLable[1]);
        } catch (Exception ex) {
            return fValue;
        }
    }

    /**
     * Keeps the parent's size for AT_MOST and EXACTLY specs and falls back to 500 px for
     * UNSPECIFIED.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.AT_MOST && specMode != MeasureSpec.EXACTLY) {
            specSize = 500;
        }

        return specSize;
    }

    /**
     * Same rule as measureHeight, applied to a width spec.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.AT_MOST && specMode != MeasureSpec.EXACTLY) {
            specSize = 500;
        }

        return specSize;
    }

    /**
     * Screen position of one data point. drawLineX compares these positions by field value, not by
     * identity.
     */
    private class Xy {
        float x, y;

        public Xy(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * 日期格式化
     */
    public static String timeFormtMMDD(String inputTime) {
        // Reformats the month and day of a yyyyMMdd key as MM-dd for the tick labels.
        long inputLongTime = dateStringToLong(inputTime);
        return getTimeFormt(inputLongTime, "MM-dd");
    }

    /**
     * 日期格式化
     */
    public static String timeFormtYYYYMMDDE(String inputTime) {
        long inputLongTime = dateStringToLong(inputTime);
        // Popup title: the full date, two spaces, then the day-of-week name from the default
        // locale.
        return getTimeFormt(inputLongTime, "yyyy-MM-dd  E");
    }

    /**
     * 根据时间与时间格式返回时间值
     *
     * @param longTime 毫秒时间戳
     * @param format   时间格式
     */
    public static String getTimeFormt(long longTime, String format) {
        SimpleDateFormat sdf;
        // A new formatter is made per call. format receives the long as a Number and treats it as
        // epoch milliseconds in the default time zone.
        sdf = new SimpleDateFormat(format);
        String times = sdf.format(longTime);
        return times;
    }

    /**
     * @param strDate yyyyMMdd
     */
    public static long dateStringToLong(String strDate) {
        // Parses in the default time zone, matching getTimeFormt, so formatting the result gives
        // back the same calendar date. With a ParsePosition, unparseable input returns null
        // instead of throwing ParseException, and getTime then throws NullPointerException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate.getTime();
    }

}
