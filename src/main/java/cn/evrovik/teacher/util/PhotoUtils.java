package cn.evrovik.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Camera capture and saving of pictures.
 */
public class PhotoUtils {

	/** Request code of the camera; the caller's onActivityResult reads the picture on it. */
	public static final int REQUEST_TAKE_PICTURE = 1;

	/**
	 * Opens the camera to take a picture into a new file of the send-image folder and returns
	 * that file's path.
	 */
	public static String takePicture(Activity activity) {
		String path = newPicturePath();
		activity.startActivityForResult(captureIntent(activity, path), REQUEST_TAKE_PICTURE);
		return path;
	}

	/** As {@link #takePicture(Activity)}; the result goes to the fragment. */
	public static String takePicture(Fragment fragment) {
		String path = newPicturePath();
		fragment.startActivityForResult(captureIntent(fragment.getActivity(), path), REQUEST_TAKE_PICTURE);
		return path;
	}

	private static String newPicturePath() {
		return CommonUtil.getSendImagePath() + "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	private static Intent captureIntent(Context context, String path) {
		File file = new File(path);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		return intent;
	}

	/**
	 * Saves the bitmap as a JPEG in the pictures folder and returns its path, or null when it
	 * could not be written.
	 */
	public static String savePhotoToSDCard(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "teacher");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
