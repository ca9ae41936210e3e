/*
 * Shows a progress bar's value as a whole-number percentage label centred on the bar. setProgress
 * rebuilds the label before handing the value to the base class, and onDraw measures and paints it
 * with the Paint that every constructor sets up. The label is only assigned through setProgress,
 * so drawing relies on setProgress having run first.
 */
package cn.seldevex.commonlib.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RushProgressBar  extends ProgressBar {
    String text;
    Paint paint;

    public RushProgressBar(Context context) {
        super(context);
        System.out.println("1" );
        initText();
    }


    public RushProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    public RushProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Subtracting the text bounds' centre centres the glyphs: width 200 and a bounds centreX
        // of 20 give x = 80.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(text, x, y, this.paint);
    }

    private void initText() {
        this.paint = new Paint();
        this.paint.setTextSize(20);
        this.paint.setColor(Color.parseColor("#ff4c23"));
    }

    private void setText() {
        setText(getProgress());
    }

    private void setText (int progress) {
        // Integer division truncates, so progress 37 with max 50 gives 3700 / 50 = 74, labelled
        // "74%"; anything at or above max shows "100%".
        int i = (progress * 100) / getMax();
        if(i >= 100){
            this.text = "100%";
        }else {
            this.text = String.valueOf(i) + "%";
        }
    }

}
