// Stand-in for the Baidu map SDK: a view that draws the map's markers and info window on a plain
// background, placed by Web Mercator projection around the map centre. No tiles are fetched.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int TILE_SIZE = 256;

    private final BaiduMap map = new BaiduMap(this);
    private View shownInfoView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDC));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing runs in the background (no tiles, no sensors), so only a redraw is needed. */
    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here. In the Baidu SDK, this call pauses the map's rendering until onResume.
     */
    public void onPause() {
    }

    /**
     * Only clears the overlays and the info window, so the view can still be drawn afterwards. The
     * Baidu SDK's onDestroy releases the map itself.
     */
    public void onDestroy() {
        map.clear();
    }

    void onMapChanged() {
        View wanted = map.infoWindow != null ? map.infoWindow.view : null;
        if (shownInfoView != wanted) {
            if (shownInfoView != null) {
                removeView(shownInfoView);
            }
            if (wanted != null) {
                if (wanted.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) wanted.getParent()).removeView(wanted);
                }
                addView(wanted, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            shownInfoView = wanted;
        }
        requestLayout();
        invalidate();
    }

    /** Screen position of a point, relative to the view's centre at the map's centre and zoom. */
    private PointF toScreen(LatLng point) {
        double scale = TILE_SIZE * Math.pow(2, map.zoom);
        LatLng center = map.center != null ? map.center : point;
        float x = (float) ((mercatorX(point) - mercatorX(center)) * scale) + getWidth() / 2f;
        float y = (float) ((mercatorY(point) - mercatorY(center)) * scale) + getHeight() / 2f;
        return new PointF(x, y);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow info = map.infoWindow;
        if (info != null && shownInfoView != null && info.position != null) {
            PointF p = toScreen(info.position);
            int w = shownInfoView.getMeasuredWidth();
            int h = shownInfoView.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f);
            int b = Math.round(p.y) + info.yOffset;
            shownInfoView.layout(l, b - h, l + w, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Overlay> sorted = new ArrayList<>(map.overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        for (Overlay overlay : sorted) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            Bitmap icon = marker.icon.getBitmap(getResources());
            if (icon == null) {
                continue;
            }
            PointF p = toScreen(marker.position);
            // The icon's bottom centre sits on the position.
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
    }
}
