/*
 * Draws an attendance ring chart. setData stores a total and three counts and invalidates the
 * view. onDraw, which skips drawing while the total is zero, paints three consecutive arcs for the
 * signed-in, leave and not-signed-in shares, starting at the 3 o'clock position and running
 * clockwise. For each arc, canvasPoint places a marker beyond the ring at the arc's middle angle
 * and files it in a left or right list according to which side of the centre it falls on. After
 * the centre percentage is drawn, canvasPointAndLine draws the listed markers, each with a leader
 * line out to the view edge and a count-and-caption label.
 */
package cn.evrovik.teacher.view.echars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.evrovik.teacher.util.ScreenTools;

import java.util.ArrayList;
import java.util.List;

public class RoundCharView extends View {

    /**
     * Ring stroke width; it is also the outward offset of the label markers, and it pushes the
     * ring below topMargin.
     */
    private static final float STROKE_W = ScreenTools.instance().dip2px(24);
    /**
     * Inset from the left and right view edges where the leader lines end and the labels align.
     */
    private static final int BROAD_MARGIN = ScreenTools.instance().dip2px(12);
    private String TAG = getClass().getName();
    /**
     * Segment type codes carried through EChars, so the label routines can pick which count and
     * caption to show.
     */
    private int ETYPE_SIGN = 1;
    private int ETYPE_NOT_SIGN = 2;
    private int ETYPE_LEAVE = 3;

    /**
     * Diameter in px of the ring's centre line; the stroke spreads half of STROKE_W on each side
     * of it.
     */
    private int ROUND_SIZE = ScreenTools.instance().dip2px(130);

    /**
     * Raw pixel gap above the ring, not scaled by density; the ring rect starts STROKE_W below it,
     * so the stroke's upper half stays under this line.
     */
    private int topMargin = 100;

    //颜色：
    private final int COLOR_LEAVE = 0xfffacd89;
    private final int COLOR_SIGNIN = 0xff13b5b1;
    private final int COLOR_NOT_SIGNIN = 0xffe6e6e6;
    private final int COLOR_DESC_LINE = 0xffe6e6e6;
    private final int COLOR_DESC_FONT = 0xff666666;
    private final int COLOR_TEXT_FONT = 0xff333333;

    private final int FONT_SIZE_DESC_TEXT1 = ScreenTools.instance().dip2px(13);
    private final int FONT_SIZE_DESC_TEXT2 = ScreenTools.instance().dip2px(17);

    private final int FONT_SIZE_TEXT_TEXT1 = ScreenTools.instance().dip2px(23);
    private final int FONT_SIZE_TEXT_TEXT2 = ScreenTools.instance().dip2px(14);

    private Context mContext;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Values read at draw time; count is the divisor for every share, so while it is zero onDraw
     * paints nothing.
     */
    public float count = 0f;
    public float sign = 0f;
    public float leave = 0f;
    public float not = 0f;

    /**
     * Each constructor keeps the context and reads no attributes.
     */
    public RoundCharView(Context context) {
        super(context);
        this.mContext = context;
    }

    public RoundCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public RoundCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Guards the divisions by count in drawRound2 and canvasCenterFont.
        if (count == 0)
            return;
        //圆饼：
        drawRound2(canvas);
    }

    /**
     * Takes the total, signed, leave and not counts in that order and requests a redraw; the three
     * parts must not add up to more than the total, or the arcs run past one full turn and
     * overlap.
     */
    public void setData(float dCount, float dsign, float dleave, float dnot) {
        this.count = dCount;
        this.sign = dsign;
        this.not = dnot;
        this.leave = dleave;

        invalidate();
    }

    private void drawRound2(Canvas canvas) {
        // Markers are rebuilt on every draw, so the entries from the previous frame are dropped
        // first.
        leftList.clear();
        rightList.clear();
        Paint paint = new Paint();
        paint.setColor(COLOR_SIGNIN);
        paint.setAntiAlias(true);// 去除锯齿
        paint.setStyle(Paint.Style.STROKE);
        float roundW = STROKE_W;
        paint.setStrokeWidth(roundW);
        // Centres the ring horizontally; top adds STROKE_W to topMargin.
        int roundLeft = getWidth() / 2 - ROUND_SIZE / 2;
        int top = (int) (topMargin + roundW);
        int roundRight = roundLeft + ROUND_SIZE;
        int bottom = top + ROUND_SIZE;
        Log.e(TAG, "drawRound2:  left = " + roundLeft + " : top = " + top + " : right = " + roundRight + " : bottom =" + bottom);
        RectF rect = new RectF(roundLeft, top, roundRight, bottom);

        // Sweep in whole degrees, truncated. With count 7 and parts 1, 3, 3 the sweeps are 51, 154
        // and 154, which total 359, so a small unpainted gap can remain before 0 degrees.
        int num = (int) ((sign / count) * 360);

        paint.setColor(COLOR_SIGNIN);
        Log.e(TAG, "drawRound: num = " + num);
        Path arcPath = new Path();
        // Angle 0 is the 3 o'clock position, and positive sweeps run clockwise on screen.
        arcPath.addArc(rect, 0f, num);
        canvas.drawPath(arcPath, paint);
        // The marker sits at the arc's mid-angle; num / 2 is integer division, so a 51-degree arc
        // is marked at 25 degrees.
        canvasPoint(canvas, ETYPE_SIGN, COLOR_SIGNIN, num / 2, roundLeft, top, roundRight, bottom);

        int num1 = (int) ((leave / count) * 360);

        paint.setColor(COLOR_LEAVE);
        Log.e(TAG, "drawRound: num1 = " + num1);
        Path arcPath1 = new Path();
        // The leave arc starts where the signed-in arc ended.
        arcPath1.addArc(rect, num, num1);
        canvas.drawPath(arcPath1, paint);
        // The mid-angle is the arc's start plus half its sweep; a zero sweep still produces a
        // marker and a label at the boundary.
        canvasPoint(canvas, ETYPE_LEAVE, COLOR_LEAVE, (num) + (num1 / 2), roundLeft, top, roundRight, bottom);


        int num2 = (int) ((not / count) * 360);
        paint.setColor(COLOR_NOT_SIGNIN);
        Log.e(TAG, "drawRound: num2 = " + num2);
        Path arcPath2 = new Path();
        // The not-signed-in arc follows the first two. For example, 30, 5 and 15 of 50 give sweeps
        // of 216, 36 and 108 and marker angles of 108, 234 and 306.
        arcPath2.addArc(rect, num + num1, num2);
        canvas.drawPath(arcPath2, paint);

        canvasPoint(canvas, ETYPE_NOT_SIGN, COLOR_NOT_SIGNIN, (num + num1) + (num2 / 2), roundLeft, top, roundRight, bottom);

        // The centre text and labels are drawn after the arcs so they paint on top.
        canvasCenterFont(canvas, roundLeft, top, roundRight, bottom);

        // This must run after all three canvasPoint calls, because resolving a pair of markers on
        // one side needs that side's list complete.
        canvasPointAndLine(canvas);
    }

    /**
     * Draws the signed-in share as a truncated percentage above the centre and a caption below it;
     * each string is centred by subtracting half its measured width. For example, 2 of 3 shows
     * 66%.
     */
    private void canvasCenterFont(Canvas canvas, int roundLeft, int top, int roundRight, int bottom) {
        int centerViewW = roundRight - roundLeft;
        int centerPointX = roundLeft + centerViewW / 2;
        // The width doubles as the height here because the rect is square.
        int centerPointY = top + centerViewW / 2;

        Log.e(TAG, "canvasCenterFont: centerViewW = " + centerViewW + " : centerPointX" + centerPointX + " : centerPointY = " + centerPointY);
        int percent = (int) ((sign / count) * 100);
        String perStr = percent + "%";
        Paint perPaint = canvasFontPaint(COLOR_TEXT_FONT, FONT_SIZE_TEXT_TEXT1);
        float perTextW = perPaint.measureText(perStr);
        float fPerTextX = centerPointX - perTextW / 2;
        // Baselines at centre minus 10 px and centre plus 40 px keep the two lines apart.
        canvas.drawText(perStr, fPerTextX, centerPointY - 10, perPaint);

        String desStr = "出勤率";
        Paint desPaint = canvasFontPaint(COLOR_TEXT_FONT, FONT_SIZE_TEXT_TEXT2);

        float desTextW = desPaint.measureText(desStr);
        float fDesTextX = centerPointX - desTextW / 2;
        canvas.drawText(desStr, fDesTextX, centerPointY + 40, desPaint);
    }

    /**
     * Markers whose point lies left of the ring centre, and markers on or right of it; canvasPoint
     * fills these lists and canvasPointAndLine reads them.
     */
    private List<EChars> leftList = new ArrayList<>();
    private List<EChars> rightList = new ArrayList<>();

    /**
     * Converts the mid-angle num from degrees using 3.14 for pi, then projects it onto a circle of
     * radius ROUND_SIZE / 2 + STROKE_W. That radius lies STROKE_W / 2 beyond the ring's outer
     * edge. The point is filed with a provisional orientation.
     */
    private void canvasPoint(Canvas canvas, int eType, int charsColor, int num, int roundLeft, int top, int roundRight, int bottom) {
        int xCenter = roundLeft + (roundRight - roundLeft) / 2;
        /*点x*/
        double pointX = xCenter + (ROUND_SIZE / 2 + STROKE_W) * Math.cos(num * 3.14 / 180);

        int yCenter = top + (bottom - top) / 2;

        /*点y*/
        double pointY = yCenter + (ROUND_SIZE / 2 + STROKE_W) * Math.sin(num * 3.14 / 180);

        Log.e(TAG, "canvasPoint: pointX = " + pointX + " : pointY" + pointY);
        Log.e(TAG, "canvasPoint: xCenter =" + xCenter + " : yCenter = " + yCenter);

        // Because 3.14 falls just short of pi, a 90-degree mid-angle gets a slightly positive
        // cosine and lands right, while 270 degrees lands left.
        if (pointX < xCenter) {
            int orientation;

            if (pointY < yCenter) {
                // Screen y grows downward, so a smaller y means the upper half.
                orientation = 1;
            } else {
                orientation = 3;
            }

            // number receives the colour and radian the mid-angle in degrees; the drawing code
            // reads back only the type, point, orientation and colour.
            EChars eChars = new EChars(eType, charsColor, num, (float) pointX, (float) pointY, orientation, charsColor);

            leftList.add(eChars);
        } else {
            int orientation;

            if (pointY > yCenter) {
                orientation = 4;
            } else {
                orientation = 2;
            }

            EChars eChars = new EChars(eType, charsColor, num, (float) pointX, (float) pointY, orientation, charsColor);

            rightList.add(eChars);
        }
    }

    /**
     * A lone marker on a side keeps the orientation canvasPoint gave it. A pair is reassigned so
     * the lower point's label goes down and the upper one's goes up, even when both lie in the
     * same quadrant, which keeps the two labels from stacking.
     */
    private void canvasPointAndLine(Canvas canvas) {
        /*左侧*/
        if (leftList.size() == 1) {
            EChars eChars = leftList.get(0);
            canvasRoundPoint(canvas, eChars.getCharsColor(), eChars.getPointX(), eChars.getPointY(), eChars.getOrientation(), eChars.geteType());
        } else if (leftList.size() == 2) {
            EChars n1 = leftList.get(0);
            EChars n2 = leftList.get(1);
            // In the 30, 5 and 15 of 50 example, the left list holds signed-in at 108 degrees and
            // leave at 234; signed-in has the larger y, so it becomes 3 and leave becomes 1.
            if (n1.getPointY() > n2.getPointY()) {
                n1.setOrientation(3);
                n2.setOrientation(1);
            } else {

                n1.setOrientation(1);
                n2.setOrientation(3);
            }
            canvasRoundPoint(canvas, n1.getCharsColor(), n1.getPointX(), n1.getPointY(), n1.getOrientation(), n1.geteType());
            canvasRoundPoint(canvas, n2.getCharsColor(), n2.getPointX(), n2.getPointY(), n2.getOrientation(), n2.geteType());
        }

        /*右侧*/
        if (rightList.size() == 1) {
            EChars eChars = rightList.get(0);
            canvasRoundPoint(canvas, eChars.getCharsColor(), eChars.getPointX(), eChars.getPointY(), eChars.getOrientation(), eChars.geteType());
        } else if (rightList.size() == 2) {
            EChars n1 = rightList.get(0);
            EChars n2 = rightList.get(1);
            if (n1.getPointY() > n2.getPointY()) {
                n1.setOrientation(4);
                n2.setOrientation(2);
            } else {

                n1.setOrientation(2);
                n2.setOrientation(4);
            }
            canvasRoundPoint(canvas, n1.getCharsColor(), n1.getPointX(), n1.getPointY(), n1.getOrientation(), n1.geteType());
            canvasRoundPoint(canvas, n2.getCharsColor(), n2.getPointX(), n2.getPointY(), n2.getOrientation(), n2.geteType());
        }
    }

    /**
     * Paints a filled dot of 10 px radius at the point, then hands off to the leader routine
     * chosen by the orientation code, 1 to 4.
     */
    private void canvasRoundPoint(Canvas canvas, int charsColor, double pointX, double pointY, int stOrientation, int eType) {
        Paint pointPaint = new Paint();
        pointPaint.setColor(charsColor);
        pointPaint.setAntiAlias(true);// 去除锯齿
        pointPaint.setStyle(Paint.Style.FILL);
        RectF rectPoint = new RectF((int) pointX - 10, (int) pointY - 10, (int) pointX + 10, (int) pointY + 10);
        Path arcPointPath = new Path();
        arcPointPath.addArc(rectPoint, 0f, 360);
        canvas.drawPath(arcPointPath, pointPaint);

        //线+字
        if (stOrientation == 1) {
            /*左上*/
            cavasLineLeftTop(canvas, eType, (int) pointX, (int) pointY);
        } else if (stOrientation == 2) {
            /*右上*/
            cavasLineRightTop(canvas, eType, (int) pointX, (int) pointY);
        } else if (stOrientation == 3) {
            /*左下*/
            cavasLineLeftBottom(canvas, eType, (int) pointX, (int) pointY);
        } else if (stOrientation == 4) {
            cavasLineRightBottom(canvas, eType, (int) pointX, (int) pointY);
            /*右下*/
        }
    }

    /*左侧*/

    /**
     * 左上
     */
    private void cavasLineLeftTop(Canvas canvas, int eType, int x, int y) {
        // The leader runs 60 px diagonally up-left from the dot's corner, then horizontally to
        // BROAD_MARGIN, where the label goes.
        Paint linePaint = canvasPaint();
        /*线*/
        Path moveToLine = new Path();
        moveToLine.moveTo(x - 10, y - 10);
        int endY = y - 60;
        int endX1 = x - 60;
        moveToLine.lineTo(endX1, endY);
        int endX2 = BROAD_MARGIN;
        moveToLine.lineTo(endX2, endY);
        canvas.drawPath(moveToLine, linePaint);

        /*文字*/
        canvasLineFontLeft(canvas, eType, endX2, endY);
    }

    /**
     * 左下
     */
    private void cavasLineLeftBottom(Canvas canvas, int eType, int x, int y) {
        // Mirror of cavasLineLeftTop, running down-left from the dot's lower-left corner.
        Paint linePaint = canvasPaint();
         /*线*/
        Path moveToLine2 = new Path();
        moveToLine2.moveTo(x - 10, y + 10);
        int endY2 = y + 60;
        int endX1 = x - 60;
        moveToLine2.lineTo(endX1, endY2);
        int endX2_2 = BROAD_MARGIN;
        moveToLine2.lineTo(endX2_2, endY2);
        canvas.drawPath(moveToLine2, linePaint);

         /*文字*/
        canvasLineFontLeft(canvas, eType, endX2_2, endY2);
    }

    /*右侧*/

    /**
     * 右下
     */
    private void cavasLineRightBottom(Canvas canvas, int eType, int x, int y) {
        // The leader runs 60 px diagonally down-right, then horizontally to getWidth() minus
        // BROAD_MARGIN. The label right-aligns to that end.
        Paint linePaint = canvasPaint();

        Path moveToLine3 = new Path();
        moveToLine3.moveTo(x + 10, y + 10);
        int endY3 = y + 60;
        int endX1_1 = x + 60;
        moveToLine3.lineTo(endX1_1, endY3);
        int endX2_1 = getWidth() - BROAD_MARGIN;
        moveToLine3.lineTo(endX2_1, endY3);
        canvas.drawPath(moveToLine3, linePaint);

        canvasLineFontRight(canvas, eType, endX2_1, endY3);
    }

    /**
     * 右上
     */
    private void cavasLineRightTop(Canvas canvas, int eType, int x, int y) {
        // Mirror of cavasLineRightBottom, running up-right from the dot's upper-right corner.
        Paint linePaint = canvasPaint();

        Path moveToLine4 = new Path();
        moveToLine4.moveTo(x + 10, y - 10);
        int endY4 = y - 60;
        int endX1_1 = x + 60;
        moveToLine4.lineTo(endX1_1, endY4);
        int endX2_1 = getWidth() - BROAD_MARGIN;
        moveToLine4.lineTo(endX2_1, endY4);
        canvas.drawPath(moveToLine4, linePaint);
        canvasLineFontRight(canvas, eType, endX2_1, endY4);
    }

    /**
     * Builds a new paint for the leader lines: a light gray stroke 5 px wide.
     */
    private Paint canvasPaint() {
        Paint linePaint = new Paint();
        linePaint.setColor(COLOR_DESC_LINE);
        linePaint.setAntiAlias(true);// 去除锯齿
        linePaint.setStyle(Paint.Style.STROKE);
        float roundW = 5;
        linePaint.setStrokeWidth(roundW);
        return linePaint;
    }

    /*文字*/

    /**
     * 左侧：
     */
    private void canvasLineFontLeft(Canvas canvas, int eType, int endX2, int endY1) {
        // Both texts stay empty if the type matches none of the three codes.
        String numStr = "";
        String desStr = "";
        if (eType == ETYPE_SIGN) {
            numStr = String.valueOf((int) sign);
            desStr = "出勤人数";
        } else if (eType == ETYPE_NOT_SIGN) {
            numStr = String.valueOf((int) not);
            desStr = "未打卡人数";
        }
        if (eType == ETYPE_LEAVE) {
            numStr = String.valueOf((int) leave);
            desStr = "请假人数";
        }
        // Despite the names, numPaint (13 dp) draws the caption and desPaint (17 dp) draws the
        // number; each width is measured with the paint its string is drawn with.
        Paint numPaint = canvasFontPaint(COLOR_DESC_FONT, FONT_SIZE_DESC_TEXT1);
        Paint desPaint = canvasFontPaint(COLOR_DESC_FONT, FONT_SIZE_DESC_TEXT2);

        float desTesW = numPaint.measureText(desStr);
        float numFontTesW = desPaint.measureText(numStr);

        // Left-side labels are drawn from the view margin, centering the number over the description
        float lineTestY = desTesW / 2 - numFontTesW / 2;
        // With a caption 80 px wide and a number 20 px wide, the number starts 30 px in from
        // BROAD_MARGIN, so both centres sit 40 px in. The number's baseline is 15 px above the
        // line and the caption's is 50 px below it.
        canvas.drawText(numStr, lineTestY + BROAD_MARGIN, endY1 - 15, desPaint);
        canvas.drawText(desStr, BROAD_MARGIN, endY1 + 50, numPaint);
    }

    /**
     * 右侧：
     */
    private void canvasLineFontRight(Canvas canvas, int eType, int endX2_1, int endY1_1) {
        String numStr2 = "";
        String desStr2 = "";
        if (eType == ETYPE_SIGN) {
            numStr2 = String.valueOf((int) sign);
            desStr2 = "出勤人数";
        } else if (eType == ETYPE_NOT_SIGN) {
            numStr2 = String.valueOf((int) not);
            desStr2 = "未打卡人数";
        }
        if (eType == ETYPE_LEAVE) {
            numStr2 = String.valueOf((int) leave);
            desStr2 = "请假人数";
        }
        // Same paint roles as on the left: the 13 dp paint draws the caption and the 17 dp paint
        // draws the number.
        Paint numPaint2 = canvasFontPaint(COLOR_DESC_FONT, FONT_SIZE_DESC_TEXT1);
        Paint desPaint2 = canvasFontPaint(COLOR_DESC_FONT, FONT_SIZE_DESC_TEXT2);

        float desTesW2 = numPaint2.measureText(desStr2);
        float numFontTesW2 = desPaint2.measureText(numStr2);

        // The caption ends at endX2_1, and the number starts half of each width before that end.
        // For example, widths of 80 and 20 put the number at the end minus 50, centred over the
        // caption at the end minus 40.
        float lineTestY2 = desTesW2 / 2 + numFontTesW2 / 2;

        canvas.drawText(numStr2, endX2_1 - lineTestY2, endY1_1 - 15, desPaint2);
        canvas.drawText(desStr2, endX2_1 - desTesW2, endY1_1 + 50, numPaint2);
    }

    /**
     * Text paint shared by the centre text and the labels; the size is already in px because the
     * font constants were converted with dip2px.
     */
    private Paint canvasFontPaint(int color, int fontSize) {
        Paint perPaint = new Paint();
        perPaint.setAntiAlias(true);
        perPaint.setStyle(Paint.Style.FILL);
        perPaint.setStrokeWidth(1);
        perPaint.setColor(color);
        perPaint.setLinearText(true);
        perPaint.setTextSize(fontSize);
        return perPaint;
    }

    //类

    private class EChars {
        private int eType;
        private float number;
        private float radian;
        private float pointX;
        private float pointY;
        private int orientation;     //1 ：左上，2:右上，3：左下，4：右下

        public EChars(int eType, float number, float radian, float pointX, float pointY, int orientation, int charsColor) {
            this.eType = eType;
            this.number = number;
            this.radian = radian;
            this.pointX = pointX;
            this.pointY = pointY;
            this.orientation = orientation;
            this.charsColor = charsColor;
        }

        private int charsColor;

        public int geteType() {
            return eType;
        }

        public void seteType(int eType) {
            this.eType = eType;
        }

        public float getNumber() {
            return number;
        }

        public void setNumber(float number) {
            this.number = number;
        }

        public float getRadian() {
            return radian;
        }

        public void setRadian(float radian) {
            this.radian = radian;
        }

        public float getPointX() {
            return pointX;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public int getCharsColor() {
            return charsColor;
        }

        public void setCharsColor(int charsColor) {
            this.charsColor = charsColor;
        }
    }


}
