// Stand-in for EZOpenSDK utilities: adds a saved file to the media store.
package com.videogo.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

public class MediaScanner {
    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** fileType is the file's extension, e.g. "jpg". */
    public void scanFile(String path, String fileType) {
        if (path == null) {
            return;
        }
        String mime = fileType == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
        MediaScannerConnection.scanFile(context, new String[]{path}, mime == null ? null : new String[]{mime}, null);
    }
}
