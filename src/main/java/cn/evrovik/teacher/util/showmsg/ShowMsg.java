/*
 * Shows a centered custom toast built from the toast_success layout with the given text. The
 * success variant shows an icon and a long duration, while the common variant hides the icon and,
 * when NetworkProber finds no network, swaps in a fixed offline hint. alertFailText forwards to
 * alertCommonText, so failure toasts look the same and get the same network check. Each method
 * returns silently when either argument is null, and each call builds a fresh Toast on the
 * application context.
 */
package cn.evrovik.teacher.util.showmsg;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;

public class ShowMsg {

    public static void alertSucccessText(Activity activity, String str)
    {
        if(str == null)
        {
            return;
        }

        if(activity == null)
        {
            return;
        }



        // Inflated with a null root, so the layout's top-level layout params are not applied
        // against any parent.
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.toast_success, null);

        ImageView imageView = (ImageView) toastLayout.findViewById(R.id.tvImageToast);
        imageView.setImageResource(R.drawable.toastsuccessicon);

        TextView textView = (TextView) toastLayout.findViewById(R.id.tvTextToast);
        textView.setText(str);

        Toast toast = new Toast(activity.getApplicationContext());

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(toastLayout);
        toast.show();
    }

    public static void alertFailText(Activity activity, String str)
    {
        // Failure messages are replaced by the offline hint whenever the network is unavailable.
        alertCommonText(activity, str);
    }

    public static void alertCommonText(Activity activity, String str)
    {
        if(str == null)
        {
            return;
        }

        if(activity == null)
        {
            return;
        }

        // Without a network connection the message is replaced by a generic hint
        if(!NetworkProber.isNetworkAvailable(activity))
        {
            str = "无法连接到网络，请检查网络连接后重试";
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.toast_success, null);

        ImageView imageView = (ImageView) toastLayout.findViewById(R.id.tvImageToast);
        // GONE rather than INVISIBLE removes the icon from layout, so the text takes its space
        // instead of leaving a blank gap.
        imageView.setVisibility(View.GONE);

        TextView textView = (TextView) toastLayout.findViewById(R.id.tvTextToast);
        textView.setText(str);

        Toast toast = new Toast(activity.getApplicationContext());

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setDuration(2000);

        toast.setView(toastLayout);
        toast.show();
    }
}
