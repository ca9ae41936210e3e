/*
 * Stand-in for Matisse 0.5.x SelectionCreator: collects the pick options, then forResult starts
 * the system picker (a chooser that also offers the camera when capture is on).
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    /** The options of the last pick started, read back by Matisse.obtainPathResult. */
    static Spec sLastSpec;

    static final class Spec {
        Context appContext;
        Set<MimeType> mimeTypes;
        boolean capture;
        boolean countable;
        int maxSelectable = 1;
        int gridExpectedSize;
        int orientation;
        float thumbnailScale = 0.5f;
        int themeId;
        boolean showSingleMediaType;
        boolean originalEnable;
        CaptureStrategy captureStrategy;
        ImageEngine imageEngine;
        List<Filter> filters;
        File captureFile;
    }

    private final Matisse mMatisse;
    private final Spec mSpec = new Spec();

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mSpec.mimeTypes = mimeTypes;
    }

    /**
     * showSingleMediaType, theme, countable, restrictOrientation, gridExpectedSize,
     * thumbnailScale, originalEnable and imageEngine only store their value, and nothing in this
     * stub reads it, while Matisse applies these options to its gallery screen.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mSpec.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        if (mSpec.filters == null) {
            mSpec.filters = new ArrayList<>();
        }
        mSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSpec.capture = enable;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        mSpec.originalEnable = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the system content picker, wrapped in a chooser with a camera entry when capture and a
     * strategy are set, instead of Matisse's own gallery activity with its camera cell.
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        mSpec.appContext = activity.getApplicationContext();

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(mimeFilter());
        if (mSpec.maxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        mSpec.captureFile = null;
        if (mSpec.capture && mSpec.captureStrategy != null) {
            Intent camera = cameraIntent(activity);
            if (camera != null) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        sLastSpec = mSpec;
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private String mimeFilter() {
        boolean images = true;
        boolean videos = true;
        if (mSpec.mimeTypes != null) {
            for (MimeType type : mSpec.mimeTypes) {
                images &= type.isImage();
                videos &= type.isVideo();
            }
        }
        return images ? "image/*" : videos ? "video/*" : "*/*";
    }

    private Intent cameraIntent(Activity activity) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (camera.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        CaptureStrategy strategy = mSpec.captureStrategy;
        File dir = strategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        if (strategy.directory != null && !strategy.directory.isEmpty()) {
            dir = new File(dir, strategy.directory);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(activity, strategy.authority, file);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            return null;
        }
        mSpec.captureFile = file;
        return camera;
    }
}
