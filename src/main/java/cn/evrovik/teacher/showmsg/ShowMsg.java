/*
 * Static helpers that show a centred custom toast built from the toast_success layout. The success
 * form shows the success icon for Toast.LENGTH_LONG. The common form hides the icon, and when
 * NetworkProber reports no network it replaces the message with a fixed no-network notice. The
 * fail form applies the same null checks and then delegates to the common form, so it looks
 * identical. A null activity or null message shows nothing.
 */
package cn.evrovik.teacher.showmsg;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;

public class ShowMsg {


	/**
	 * 弹出提示（SUCESS）
	 */
	public static void alertSucccessText(Activity ac,String cm){

		if(cm == null)
			return;

		if(ac == null)
			return;

		// With a null parent, the root's own layout parameters from the XML are not applied.
		View toastRoot = ac.getLayoutInflater().inflate(R.layout.toast_success, null);

		ImageView tvImage = (ImageView)toastRoot.findViewById(R.id.tvImageToast);
		tvImage.setImageResource(R.drawable.toastsuccessicon);

		TextView  tvText = (TextView)toastRoot.findViewById(R.id.tvTextToast);
		tvText.setText(cm);


		// The toast is built on the application context, so it holds no reference to the activity.
		Toast toastStart = new Toast(ac.getApplicationContext());

		toastStart.setGravity(Gravity.CENTER, 0, 0);//居中显示
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}

    /**
     * 弹出提示（FAIL）
     */
    public static void alertFailText(Activity ac,String cm){

        if(cm == null)
            return;

        if(ac == null)
            return;
        alertCommonText(ac,cm);
    }


	/**
	 * 弹出提示（COMMON）
	 */
	public static void alertCommonText(Activity ac,String cm){

		if(cm == null)
			return;

		if(ac == null)
			return;
		// The check runs on every call, not just on failures. For example, alertFailText(ac, "x")
		// while offline shows the no-network notice instead of "x".
		if (!NetworkProber.isNetworkAvailable(ac)) {
			cm="无法连接到网络，请检查网络连接后重试";
		}

		View toastRoot = ac.getLayoutInflater().inflate(R.layout.toast_success, null);

		ImageView tvImage = (ImageView)toastRoot.findViewById(R.id.tvImageToast);
		// The same layout as the success toast is reused, with the icon hidden so only the text
		// shows.
		tvImage.setVisibility(View.GONE);
		TextView  tvText = (TextView)toastRoot.findViewById(R.id.tvTextToast);
		tvText.setText(cm);


		Toast toastStart = new Toast(ac.getApplicationContext());

		toastStart.setGravity(Gravity.CENTER, 0, 0);//居中显示
		toastStart.setDuration(2000);
		toastStart.setView(toastRoot);
		toastStart.show();
	}

}
