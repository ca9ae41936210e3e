// Stand-in for TuSDK's multi-function image editor. There is no filter engine on this host, so
// showComponent() finishes at once with the image unchanged: it saves it as a JPEG (to the app's
// pictures folder and the media store when saving to the album, else to the cache folder) and
// hands the saved path to the delegate on the main thread.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TuEditMultipleComponent extends TuSdkComponent {
    private final Activity activity;
    private final TuSdkComponentDelegate delegate;
    private final ComponentOption option = new ComponentOption();
    private Bitmap image;
    private boolean autoDismissWhenCompleted;

    public TuEditMultipleComponent(Activity activity, TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public ComponentOption componentOption() {
        return option;
    }

    public TuEditMultipleComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    /**
     * The flag is stored but read nowhere in this stub, because no editor screen is ever shown; in
     * TuSDK it decides whether the editor closes itself once editing completes.
     */
    public TuEditMultipleComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        this.autoDismissWhenCompleted = autoDismiss;
        return this;
    }

    @Override
    public void showComponent() {
        final Bitmap source = image;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TuSdkResult result = new TuSdkResult();
                result.image = source;
                Error error = null;
                String path = null;
                try {
                    path = save(source);
                } catch (IOException e) {
                    error = new Error("image not saved", e);
                }
                result.imageSqlInfo = new TuSdkResult.ImageSqlInfo(path);
                final Error finalError = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onComponentFinished(result, finalError, null);
                        }
                    }
                });
            }
        }, "TuEditMultipleComponent").start();
    }

    private String save(Bitmap source) throws IOException {
        if (source == null) {
            throw new IOException("no image to edit");
        }
        TuEditMultipleOption multiple = option.editMultipleOption();
        File dir = null;
        if (multiple.isSaveToAlbum()) {
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!source.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("cannot encode " + file);
            }
        }
        if (multiple.isSaveToAlbum()) {
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        }
        return file.getPath();
    }

    /** The options of the editor and of its filter and sticker parts. */
    public static class ComponentOption {
        private final TuEditMultipleOption editMultipleOption = new TuEditMultipleOption();
        private final FilterOption filterOption = new FilterOption();
        private final StickerOption stickerOption = new StickerOption();

        public TuEditMultipleOption editMultipleOption() {
            return editMultipleOption;
        }

        public FilterOption editFilterOption() {
            return filterOption;
        }

        public StickerOption editStickerOption() {
            return stickerOption;
        }
    }

    public static class FilterOption {
        private final List<String> filterGroup = new ArrayList<>();

        /**
         * The codes are copied but never read, so no filter is offered or applied, unlike TuSDK,
         * where this group sets the filters its editor lists.
         */
        public void setFilterGroup(List<String> filterCodes) {
            filterGroup.clear();
            if (filterCodes != null) {
                filterGroup.addAll(filterCodes);
            }
        }
    }

    public static class StickerOption {
        private int rootViewLayoutId;

        public void setRootViewLayoutId(int rootViewLayoutId) {
            this.rootViewLayoutId = rootViewLayoutId;
        }
    }
}
