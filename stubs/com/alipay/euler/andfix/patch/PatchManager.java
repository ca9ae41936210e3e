// Stand-in for AndFix hot patching: keeps patch files per app version in the app's files folder.
// Swapping methods at run time needs the native engine, which this host lacks, so loadPatch only
// reports the stored patches.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PatchManager {
    private static final String TAG = "PatchManager";
    private static final String DIR = "apatch";
    private static final String PREFS = "_andfix_";
    private static final String KEY_VERSION = "version";

    private final Context context;
    private final File patchDir;

    public PatchManager(Context context) {
        this.context = context;
        this.patchDir = new File(context.getFilesDir(), DIR);
    }

    /** Patches stored for another app version are removed. */
    public void init(String appVersion) {
        if (!patchDir.isDirectory() && !patchDir.mkdirs()) {
            Log.w(TAG, "cannot create " + patchDir);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_VERSION, null);
        if (stored == null || !stored.equals(appVersion)) {
            File[] old = patchDir.listFiles();
            if (old != null) {
                for (File f : old) {
                    if (!f.delete()) {
                        Log.w(TAG, "cannot delete " + f);
                    }
                }
            }
            prefs.edit().putString(KEY_VERSION, appVersion).apply();
        }
    }

    /** Copies the patch file into the patch folder. */
    public void addPatch(String path) throws IOException {
        File src = new File(path);
        if (!src.isFile()) {
            throw new IOException("no patch file: " + path);
        }
        if (!patchDir.isDirectory() && !patchDir.mkdirs()) {
            throw new IOException("cannot create " + patchDir);
        }
        File dest = new File(patchDir, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void loadPatch() {
        File[] patches = patchDir.listFiles();
        int count = patches == null ? 0 : patches.length;
        Log.i(TAG, count + " patch(es) stored; no hot-patch engine on this host, none applied");
    }
}
