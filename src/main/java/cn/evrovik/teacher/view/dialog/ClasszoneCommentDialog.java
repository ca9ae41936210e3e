/*
 * Small full-width dialog with two text actions, copy and delete, that share one click listener
 * supplied by the caller. The views are looked up in onCreate, which runs when the dialog is first
 * shown, so setOnClickListener must come after that.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import cn.evrovik.teacher.R;

public class ClasszoneCommentDialog extends Dialog {

	private Context mContext;
	private TextView copy;
	private TextView delete;
	private View.OnClickListener mOnClick;
	public ClasszoneCommentDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public ClasszoneCommentDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_classzone_comment_dialog);
        Window win = getWindow();
        // Spans the full screen width while taking only the height its content needs.
        win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        initViews();
    }
    
    private void initViews() {
    	copy = (TextView) findViewById(R.id.widget_classzone_comment_copy);
    	delete = (TextView) findViewById(R.id.widget_classzone_comment_delete);
    }
    
    /**
     * One listener serves both actions, so it must tell them apart by the clicked view; calling
     * this before onCreate reaches null views and throws.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
    	mOnClick = onClickListener;
    	copy.setOnClickListener(mOnClick);
    	delete.setOnClickListener(mOnClick);
	}
}
