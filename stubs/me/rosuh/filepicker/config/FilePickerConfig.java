/*
 * Stand-in for AndroidFilePicker (me.rosuh.filepicker) FilePickerConfig: the options of one pick;
 * forResult opens FilePickerActivity, whose result reaches the activity under requestCode.
 */
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import me.rosuh.filepicker.FilePickerActivity;

public final class FilePickerConfig {

    private final FilePickerManager mManager;
    private int mMaxSelectable = Integer.MAX_VALUE;
    private boolean mSingleChoice;
    private int mThemeId;

    FilePickerConfig(FilePickerManager manager) {
        mManager = manager;
    }

    public FilePickerConfig maxSelectable(int max) {
        mMaxSelectable = max < 1 ? Integer.MAX_VALUE : max;
        return this;
    }

    public FilePickerConfig enableSingleChoice() {
        mSingleChoice = true;
        return this;
    }

    /**
     * The theme id is kept but never used by this stub, while the library styles its picker screen
     * with it.
     */
    public FilePickerConfig setTheme(int themeId) {
        mThemeId = themeId;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mManager.getActivity();
        if (activity == null) {
            return;
        }
        mManager.saveData(null);
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_MAX, mSingleChoice ? 1 : mMaxSelectable);
        activity.startActivityForResult(intent, requestCode);
    }
}
