/*
 * Draws an attendance-rate line chart: dashed horizontal grid lines for 0 to 100 percent, an X
 * axis with a date tick at every seventh label, and a polyline through each date that has a rate
 * in the datas map. onLayout derives the drawable lengths XLength and YLength from the view size
 * and margins. onDraw uses them to recompute the tick spacings XScale and YScale on each pass.
 * drawLineX rebuilds the list of plotted points, which onTouchEvent searches for a tapped point;
 * the hit is stored in tXy, and the next draw puts a marker, a vertical guide and a tip box with
 * the date and rate there. Dates are yyyyMMdd strings, used both as X labels and as keys into
 * datas.
 */
package cn.evrovik.teacher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.attendance.bean.AttendRate;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 一个折线图表
 */
public class LineChar extends View {

	/**
	 * Margins are in raw pixels. XPoint and YPoint copy leftM and topM when the fields initialize,
	 * so changing a margin later does not move the origin.
	 */
	public int leftM = 90;// 左边距
	public int topM = 50;// 上边距
	public int rightM = 50;// 右边距
	public int bottomM = 100;// 下边距
	private int axesTextSize = 24;// 刻度文字大小
	private int lineSize = 6;// 折线宽度
	private int leftAxesTextM = 30;// 左侧坐标轴文字离左侧距离
	private int axesTextColor = 0xffb6b6b6;// 刻度文字颜色
	private int lineColor = 0xff20d0a9;// 折线颜色
	private int titleTextColor = 0xff333333;// 标题主文字颜色
	private int titleTextSize = 28;// 标题主文字大小
	private int contentTextColor = 0xff333333;// 标题次文字颜色
	private int contentTextSize = 24;// 标题次文字大小
	
	// 构造函数
	public LineChar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LineChar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChar(Context context) {
		super(context);
	}

	/**
	 * Nothing is drawn until this is set and non-empty; its length fixes how many X slots there
	 * are.
	 */
	private String[] XLable;// X轴刻度值(yyyyMMdd)
	/**
	 * Keyed by the same yyyyMMdd strings as XLable. Dates missing from the map are skipped, and
	 * the line joins the plotted neighbours on either side.
	 */
	Map<String, AttendRate> datas;// 数值数组
	private int viewW;// 当前view总宽度
	private int viewH;// 当前view总高度
	public int XPoint = leftM;// 坐标X轴开始点
	public int YPoint = topM;// 坐标 Y轴开始点
	/**
	 * Starting value only; drawLineX overwrites it from XLength.
	 */
	public int XScale = 55;// 坐标X轴的刻度间隔

	/**
	 * Starting value only; drawLineY overwrites it from YLength, and both YCoord and the touch hit
	 * test read the result.
	 */
	public int YScale = 40;// 坐标Y轴的刻度间隔
	public int XLength;// 当前View中可以绘制刻度的X轴长度
	public int YLength;// 当前View中可以绘制刻度的Y轴长度
	/**
	 * Eleven steps of 10. YCoord divides by YLable[1], so each YScale stands for 10 percent.
	 */
	private String[] YLable = { "0", "10", "20", "30", "40", "50", "60", "70",
			"80", "90", "100" };//坐标Y轴的刻度值
	
	

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		Log.e("LineChar, layout", "left=" + left + "top=" + top + "right="
				+ right + "bottom" + bottom);
		Log.e("LineChar", "width=" + getWidth() + "height=" + getHeight());
		viewW = getWidth();
		viewH = getHeight();
		// Until the first layout these stay 0, so any drawing before then collapses onto the
		// margins.
		XLength = viewW - leftM - rightM;
		YLength = viewH - topM - bottomM;

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The grid lines need only the labels; the polyline also needs data.
		if (XLable != null && XLable.length > 0) {// 绘制Y轴刻度线
			drawLineY(canvas);
		}
		if (datas != null && datas.size() > 0 && XLable != null && XLable.length > 0) {// 绘制X轴及折线
			drawLineX(canvas);
		}

	}

	public void setXLable(String[] XLable) {
		this.XLable = XLable;
		update();
	}

	public void setDatas(Map<String, AttendRate> datass) {
		datas = datass;
		update();
	}
	
	public void update() {
		invalidate();
	}

	/**
	 * One plotted point in view pixels, used both for drawing and for hit-testing taps.
	 */
	private class Xy {
		float x;
		float y;

		public Xy(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * 坐标Y轴
	 */
	private void drawLineY(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);// 设置非填充
		paint.setAntiAlias(true);
		paint.setColor(axesTextColor);
		paint.setStrokeWidth(2);// 笔宽两个像素
		// 虚线样式
		DashPathEffect effect = new DashPathEffect(new float[] { 4, 3 }, 1);
		Paint linePaint = new Paint();
		linePaint.reset();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setColor(axesTextColor);
		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(effect);
		// 值
		Paint ypaint = new Paint();
		ypaint.setStyle(Paint.Style.STROKE);
		ypaint.setAntiAlias(true);
		ypaint.setColor(axesTextColor);
		ypaint.setTextSize(axesTextSize);
		
		// Integer division, then +1: a YLength of 400 over 11 labels gives 36 + 1 = 37 pixels per
		// 10 percent.
		YScale = YLength / YLable.length + 1;
		for (int i = 0; i < YLable.length; i++) {
			// Index 0 is skipped because its line would sit on the X axis, which drawLineX draws.
			if (i > 0) { // 绘制Y横线 起始点为 圆点，保证不重复

				Path path = new Path();
				// Canvas y grows downward, so value i sits i steps above the bottom of the plot
				// area at YLength + topM.
				path.moveTo(XPoint, YLength - YScale * i + topM);
				path.lineTo(viewW - rightM, YLength - YScale * i + topM);
				canvas.drawPath(path, linePaint);

				// 刻度
				try {
					// The +8 moves the baseline down so the label lines up roughly with its grid
					// line.
					canvas.drawText(YLable[i] + "%", leftAxesTextM, YLength
							- YScale * i + topM + 8, ypaint);// 绘制刻度
				} catch (Exception e) {
				}

			}
		}
	}
	
	/**
	 * Decoded once per instance during field initialization, which runs inside each constructor
	 * after the View constructor, so getResources is available.
	 */
	Bitmap bitmapLeft= BitmapFactory.decodeResource(getResources(),
            R.drawable.ic_attend_line_text_left_bg);
	Bitmap bitmapRight = BitmapFactory.decodeResource(getResources(),
            R.drawable.ic_attend_line_text_right_bg);
	Bitmap bitmapPoint = BitmapFactory.decodeResource(getResources(),
            R.drawable.ic_attend_line_point);
	/**
	 * Rebuilt on every drawLineX pass and read by the touch hit test, so taps only match points
	 * from the last draw.
	 */
	List<Xy> list = new ArrayList<Xy>();
	/**
	 * The point picked by the last tap. drawLineX clears it after drawing the tip, so a later
	 * redraw without a new tap shows no tip.
	 */
	Xy tXy = null;
	/**
	 * 坐标X轴
	 */
	private void drawLineX(Canvas canvas) {
		float xlint = 0, yLint = 0;// 提示框坐标
		String xString = "", yString = "";// 提示框值
		boolean isShow = false;// 是否需要画出提示框

        int bitmapPointW = bitmapPoint.getWidth();
        int bitmapPointH = bitmapPoint.getHeight();

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);// 设置非填充
		paint.setAntiAlias(true);
		paint.setColor(axesTextColor);
		paint.setStrokeWidth(4);// 笔宽四个像素
		Paint ypaint = new Paint();
		ypaint.setStyle(Paint.Style.STROKE);
		ypaint.setAntiAlias(true);
		ypaint.setColor(Color.DKGRAY);
		ypaint.setTextSize(axesTextSize);
		
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setColor(lineColor);
		p.setStrokeWidth(lineSize);

		Paint arrowPaint = new Paint();// 选中点竖线画笔
		arrowPaint.setStyle(Paint.Style.STROKE);
		arrowPaint.setAntiAlias(true);
		arrowPaint.setColor(axesTextColor);
		arrowPaint.setStrokeWidth(2);// 笔宽两个像素

		// 绘制X轴线
		canvas.drawLine(leftAxesTextM, viewH - bottomM, viewW - rightM, viewH
				- bottomM, paint);

		// 标记
		XScale = XLength / XLable.length + 1;// 动态计算刻度间隔
		list.clear();
		for (int i = 0; i < XLable.length; i++) {// 绘制数字刻度，和X轴刻度 
			// Only every seventh date (indexes 0, 7, 14 ...) gets a tick and an MM-dd label, which
			// is centred on the tick by subtracting half the text width.
			if (i % 7  == 0) {
				// 刻度
				canvas.drawLine(XPoint + XScale * i, viewH - bottomM, XPoint
						+ XScale * i, viewH - bottomM + 20, paint);
				// 文字标注
				String text = timeFormtMMDD(XLable[i]);
				float textW = ypaint.measureText(text) / 2;
				
				try {
					canvas.drawText(text,
							XPoint + XScale * i - textW, viewH
									- bottomM + 45, ypaint);// 绘制刻度
				} catch (Exception e) {
				}
			}

			if (datas.get(XLable[i]) != null) {
				list.add(new Xy(XPoint + XScale * i, YCoord(datas.get(XLable[i])
						.getAttend_rate())));

				// 如果选中状态：在XY点出画文字状态
				if (tXy != null && (tXy.x == (XPoint + XScale * i)
						&& tXy.y == YCoord(datas.get(XLable[i]).getAttend_rate()))) {
					
					Log.e("ondraw", "drawLineX: "+ (XPoint + XScale * i) + " : "+YCoord(datas.get(XLable[i])
                            .getAttend_rate()));
					// The marker bitmap is centred on the point, and its top-left corner is passed
					// on as the tip anchor.
					float pointX =  (XPoint + XScale * i) - (bitmapPointW / 2);
					float pointY =  YCoord(datas.get(XLable[i]).getAttend_rate()) - (bitmapPointH / 2);
					canvas.drawBitmap(bitmapPoint, pointX, pointY, paint);
					// Vertical guide from the top margin down to the bottom of the plot area.
					canvas.drawLine( XPoint + XScale * i, YPoint, XPoint + XScale * i, YLength + topM, arrowPaint);
					
					isShow = true;//需要画出提示框
					xlint = pointX;
					yLint = pointY;
					xString = XLable[i];
					yString = datas.get(XLable[i]).getAttend_rate();
					tXy = null;
				}
			}
		}

		// Segments join consecutive plotted points in X order; fewer than two points draw no line.
		for (int i = 1; i < list.size(); i++) {
			canvas.drawLine(list.get(i - 1).x,
					list.get(i - 1).y, list.get(i).x, list.get(i).y, p);
		}

		// The tip is drawn last so it sits above the polyline.
		if (isShow) {
			drawBitmap(canvas, xlint, yLint, xString, yString);
		}
	}

	/**
	 * 画出点提示
	 * @param canvas
	 * @param x 选中点的X轴坐标值
	 * @param y 选中点的Y轴坐标值
	 * @param date 端点数的年月日值,yyyymmdd
	 * @param rate 选中的出勤率值
	 */
	private void drawBitmap(Canvas canvas, float x, float y, String date, String rate) {
		int bw = bitmapLeft.getWidth();
        int bh = bitmapLeft.getHeight();
        
		//根据屏幕位置决定显示提示框的左右
		if (x -bw >10) {
			drawLeftBitmap(canvas, x, y, date, rate);
		}else {
			drawRightBitmap(canvas, x, y, date, rate);
		}
	}

	/**
	 * 画左提示框
	 * @param canvas
	 * @param x 选中点的X轴坐标值
	 * @param y 选中点的Y轴坐标值
	 * @param date 端点数的年月日值,yyyymmdd
	 * @param rate 选中的出勤率值
	 */
	private void drawLeftBitmap(Canvas canvas, float x, float y, String date, String rate) {
		String titleTextStr = "出勤率：" + rate + "%";
		String contentTextStr = timeFormtYYYYMMDDE(date);
		
		int bw = bitmapPoint.getWidth();
        int bh = bitmapPoint.getHeight();
        int wil = bitmapLeft.getWidth();
        int hil = bitmapLeft.getHeight();
        
        Paint paint = new Paint();
        // The box's right edge meets the anchor x, and the box is centred vertically on the
        // marker.
        canvas.drawBitmap(bitmapLeft, x - wil, y - (hil/2 - bh/2), paint);
        
	   
        //画出点信息
        //日期
        Paint titileTextP = new Paint();
        titileTextP.setColor(titleTextColor);
        titileTextP.setStyle(Paint.Style.STROKE);// 设置非填充
        titileTextP.setAntiAlias(true);
        titileTextP.setTextSize(titleTextSize);
        // Centres the date across the box width less 20 pixels.
        float xt = ((wil - 20) - titileTextP.measureText(contentTextStr))/2;
        canvas.drawText(contentTextStr, (x - wil)+xt, y, titileTextP);

        //出勤率
        Paint titileTextP2 = new Paint();
        titileTextP2.setColor(contentTextColor);
        titileTextP2.setStyle(Paint.Style.STROKE);// 设置非填充
        titileTextP2.setAntiAlias(true);
        titileTextP2.setTextSize(contentTextSize);
        float xt2 = ((wil - 20) - titileTextP2.measureText(titleTextStr))/2;
        // The rate line sits one marker height plus 15 pixels below the date line.
        canvas.drawText(titleTextStr, (x - wil)+ xt2, y + bh + 15, titileTextP2);

	}
	
	/**
	 * 画右提示框
	 * @param canvas
	 * @param x 选中点的X轴坐标值
	 * @param y 选中点的Y轴坐标值
	 * @param date 端点数的年月日值,yyyymmdd
	 * @param rate 选中的出勤率值
	 */
	private void drawRightBitmap(Canvas canvas, float x, float y, String date, String rate) {
		String titleTextStr = "出勤率：" + rate + "%";
		String contentTextStr = timeFormtYYYYMMDDE(date);
		
		int bw = bitmapPoint.getWidth();
        int bh = bitmapPoint.getHeight();
        int wir = bitmapRight.getWidth();
        int hir = bitmapRight.getHeight();
		
		Paint paint = new Paint();
		
		// Mirror of the left box: it starts one marker width to the right of the anchor x.
		canvas.drawBitmap(bitmapRight, x + bw, y - (hir/2 - bh/2), paint);   
	
        //画出点信息
        //日期
        Paint titileTextP = new Paint();
        titileTextP.setColor(titleTextColor);
        titileTextP.setStyle(Paint.Style.STROKE);// 设置非填充
        titileTextP.setAntiAlias(true);
        titileTextP.setTextSize(titleTextSize);
        // Here the centring width is the box width plus 20, so text sits further right than under
        // the left box's rule.
        float xt = ((wir + 20) - titileTextP.measureText(contentTextStr))/2;
        canvas.drawText(contentTextStr, x + bw +xt, y, titileTextP);

        //出勤率
        Paint titileTextP2 = new Paint();
        titileTextP2.setColor(contentTextColor);
        titileTextP2.setStyle(Paint.Style.STROKE);// 设置非填充
        titileTextP2.setAntiAlias(true);
        titileTextP2.setTextSize(contentTextSize);
        float xt2 = ((wir + 20) - titileTextP2.measureText(titleTextStr))/2;
        canvas.drawText(titleTextStr, x + bw + xt2, y + bh + 15, titileTextP2);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		float x = event.getX();
		float y = event.getY();
		Log.e("onTouchEvent", "onTouchEvent: "+ x +" : " + y);
		// Every event type is tested. A miss leaves the current selection as it was, and the base
		// View decides whether the event is consumed.
		Xy xy = xy(x, y);
		if (xy != null) {
			tXy = xy;
			invalidate();//刷新
			
		}
		return super.onTouchEvent(event);
	}
	
	private Xy xy( float x, float y) {
		Xy txy = null;
		for (int i = 0; i < list.size(); i++) {
			Xy newXy = list.get(i);
			Log.i("xy", "xy: x = "+ newXy.x + " : y"+ newXy.y);
			
			//判断是点击在点上的坐标事件
			float xcha = newXy.x - x;
			float ycha = newXy.y - y;
			// The hit box extends half the left margin each side horizontally (45 px with XPoint
			// 90) and half a Y step vertically. The first point in X order that falls inside wins.
			if (xcha >  - (XPoint/2) && xcha < (XPoint/2)
					&& ycha > -(YScale/2) && ycha < (YScale/2)) {
				
				txy = newXy;
				break;
			}
		}
		return txy;
	}
	

	// 转化Y轴的坐标值
	private float YCoord(String y0) {
		// -999 marks an unparsable rate and places that point above the top of the view.
		float y = -999;
		try {
	        y = Float.parseFloat(y0);
	        // Scales the percent by pixels per 10 percent. With YLength 400, topM 50 and YScale
	        // 37, a rate of 50 gives 450 - 185 = 265.
	        y = YLength + topM - YScale * y / Float.parseFloat(YLable[1]);
		} catch (Exception e) {
		}
		return y;
	}

	@SuppressWarnings("unused")
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// 500 is the fallback for UNSPECIFIED; AT_MOST and EXACTLY both take the given size.
		int result = 500;
		if (specMode == MeasureSpec.AT_MOST) {
			// Calculate the ideal size of your
			// control within this maximum size.
			// If your control fills the available
			// space return the outer bound.
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			// If your control can fit within these bounds return that value.
			result = specSize;
		}
		return result;
	}

	@SuppressWarnings("unused")
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result = 500;
		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		return result;
	}
	
	/**
	   * 格式化输出日期
	   */
	  public static String timeFormtMMDD(String date) {
	      long time = dateStringToLong(date);
	      return getTimeFormt(time, "MM-dd");
	  }

	  /**
	   * 格式化输出日期
	   */
	  public static String timeFormtYYYYMMDDE(String date) {
	      long time = dateStringToLong(date);
	      // E adds the weekday name in the default locale.
	      return getTimeFormt(time, "yyyy-MM-dd  E");
	  }
	  
	  /**
	   * 格式化输出日期
	   */
	  public static String getTimeFormt(long date, String formatStr) {
	      // A new formatter is made per call; DateFormat.format accepts the Long as milliseconds
	      // since the epoch.
	      SimpleDateFormat format = new SimpleDateFormat(formatStr);
	      String time = format.format(date);
	      return time;
	  }

	  /**
	   * 把日期字符串格式为long型
	   * @param date yyyyMMdd
	   */
	  public static long dateStringToLong(String date){
	      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	      ParsePosition position = new ParsePosition(0);
	      // Parsing stops at the first mismatch and returns null, so an unparsable date makes
	      // getTime throw a NullPointerException.
	      Date t = format.parse(date, position);
	      return t.getTime();
	  }
}
