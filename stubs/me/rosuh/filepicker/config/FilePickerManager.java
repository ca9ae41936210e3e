/*
 * Stand-in for AndroidFilePicker (me.rosuh.filepicker) FilePickerManager: from(activity) starts
 * a pick configuration; the pick itself runs in FilePickerActivity, and obtainData() returns the
 * paths of the files picked last.
 */
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FilePickerManager {

    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private WeakReference<Activity> mActivity;
    private List<String> mData = new ArrayList<>();

    private FilePickerManager() {
    }

    public FilePickerConfig from(Activity activity) {
        mActivity = new WeakReference<>(activity);
        return new FilePickerConfig(this);
    }

    Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    /** Set by FilePickerActivity when a pick ends. */
    public void saveData(List<String> paths) {
        mData = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
    }

    public List<String> obtainData() {
        return mData;
    }
}
