/*
 * Encodes text as a QR matrix with ZXing, sized from the screen width, then paints each module
 * black or white into an ARGB bitmap. When a logo is given, it is scaled to fit a fifth of the
 * code's side and drawn over the centre.
 */
package cn.evrovik.teacher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码图片：把文字编码成二维码 Bitmap，logo 画在正中（纠错等级 H，遮住中间仍可识别）。
 */
public class ZxingUtils {

	/** The logo covers at most this part of the code's side. */
	private static final int LOGO_PART = 5;

	/**
	 * @param logo drawn in the middle of the code; null for none
	 * @return a square code as wide as 3/5 of the screen
	 */
	public static Bitmap createCode(Context context, String content, Bitmap logo) throws WriterException {
		// A 1080 px wide screen gives 648; the 400 fallback covers a width too small to give a
		// positive size.
		int size = context.getResources().getDisplayMetrics().widthPixels * 3 / 5;
		if (size <= 0) {
			size = 400;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// UTF-8 lets Chinese text be encoded; level H can recover about 30% damaged modules, which
		// leaves room for the logo; a margin of 1 keeps the quiet zone narrow.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

		// The matrix may be larger than requested when the content needs more modules than the
		// size allows, so its own width and height are used below.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index: pixel (x, y) sits at y * width + x, matching the stride passed
				// to setPixels.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		// Skipping empty logos avoids dividing by a zero width or height below.
		if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
			// With a 648 px code, side is 129; a 300×200 logo gets scale min(0.43, 0.645) = 0.43,
			// so 129×86 drawn at left 259, top 281.
			int side = Math.min(width, height) / LOGO_PART;
			float scale = Math.min((float) side / logo.getWidth(), (float) side / logo.getHeight());
			int logoW = Math.round(logo.getWidth() * scale);
			int logoH = Math.round(logo.getHeight() * scale);
			int left = (width - logoW) / 2;
			int top = (height - logoH) / 2;
			Canvas canvas = new Canvas(bitmap);
			// A null source rectangle draws the whole logo, stretched into the destination
			// rectangle, with no paint.
			canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
		}
		return bitmap;
	}
}
