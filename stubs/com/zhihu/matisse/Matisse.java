/*
 * Stand-in for Matisse 0.5.x: starts a media pick for an activity or fragment. The pick runs in
 * the system's document picker (with the camera offered beside it when capture is on), and
 * obtainPathResult turns its result into file paths, dropping items the filters refuse.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(java.util.Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    @Nullable
    Activity getActivity() {
        return mContext.get();
    }

    @Nullable
    Fragment getFragment() {
        return mFragment.get();
    }

    /** Content uris of the picked items (the photo taken, when the camera was used). */
    public static List<Uri> obtainResult(Intent data) {
        // Builds the list from the system picker's clip or data uri, falling back to the photo
        // file the camera wrote, while Matisse reads a uri list that its own gallery screen puts
        // in an extra of the result.
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        SelectionCreator.Spec spec = SelectionCreator.sLastSpec;
        if (uris.isEmpty() && spec != null && spec.captureFile != null
                && spec.captureFile.isFile() && spec.captureFile.length() > 0) {
            uris.add(Uri.fromFile(spec.captureFile));
        }
        return uris;
    }

    /** File paths of the picked items that pass the filters, at most maxSelectable of them. */
    public static List<String> obtainPathResult(Intent data) {
        // The mime check, the filters and the maxSelectable cap run here on what came back, while
        // Matisse applies them in its gallery as items are tapped and returns its path list from
        // an extra unchanged; here no started pick gives an empty list.
        List<String> paths = new ArrayList<>();
        SelectionCreator.Spec spec = SelectionCreator.sLastSpec;
        Context context = spec != null ? spec.appContext : null;
        if (context == null) {
            return paths;
        }
        for (Uri uri : obtainResult(data)) {
            if (spec.maxSelectable > 0 && paths.size() >= spec.maxSelectable) {
                break;
            }
            Item item = toItem(context, uri);
            if (spec.mimeTypes != null && item.getMimeType() != null && !spec.mimeTypes.contains(item.getMimeType())) {
                continue;
            }
            IncapableCause cause = null;
            if (spec.filters != null) {
                for (Filter filter : spec.filters) {
                    cause = filter.check(context, item);
                    if (cause != null) {
                        break;
                    }
                }
            }
            if (cause != null) {
                IncapableCause.handleCause(context, cause);
                continue;
            }
            String path = toPath(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static Item toItem(Context context, Uri uri) {
        long size = 0;
        String mime = null;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            size = new File(uri.getPath()).length();
        } else {
            mime = context.getContentResolver().getType(uri);
            try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (c != null && c.moveToFirst() && !c.isNull(0)) {
                    size = c.getLong(0);
                }
            } catch (RuntimeException ignored) {
                // size stays 0
            }
        }
        MimeType type = MimeType.of(mime, context.getContentResolver(), uri);
        long id = -1;
        try {
            id = Long.parseLong(uri.getLastPathSegment());
        } catch (RuntimeException ignored) {
            // not a media store id
        }
        return new Item(id, type, uri, size, 0);
    }

    /** The file behind uri; a document with no readable file is copied into the cache first. */
    private static String toPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copy below
        }
        String name = null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                name = c.getString(0);
            }
        } catch (RuntimeException ignored) {
            // name from time below
        }
        if (TextUtils.isEmpty(name)) {
            name = "picked_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "matisse");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
