/*
 * Shows a sliding banner of BannerItem entries with an indicator, building one page view per item
 * and setting the title text for the current page. Both callbacks read the inherited list and fall
 * back to its first entry when the position is past the end, so the list must not be empty.
 */
package cn.evrovik.teacher.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.widget.image.LoadImageView;

import com.flyco.banner.widget.Banner.BaseIndicaorBanner;

public class SimpleImageBanner extends BaseIndicaorBanner<BannerItem,SimpleImageBanner> {

    /**
     * One solid-color drawable shared by every page whose entry has no image URL.
     */
    private ColorDrawable colorDrawable;

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        colorDrawable = new ColorDrawable(Color.parseColor("#555555"));
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        final int size = list.size();
        String title = list.get(position < size ? position : 0).title;
        tv.setText(title);
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(context, R.layout.adapter_banner_simple_image, null);
        LoadImageView iv = (LoadImageView) inflate.findViewById(R.id.iv);
        final String imgUrl = list.get(position < list.size() ? position : 0).imgUrl;

        // A null or empty URL shows the shared placeholder instead of starting an image load.
        if( ! TextUtils.isEmpty(imgUrl))
            iv.setImageUrl(imgUrl);
        else
            iv.setImageDrawable(colorDrawable);

        return inflate;
    }

}
