// Stand-in for the Qupai recorder service: opens the record screen for a result.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;

public interface QupaiService {
    void showRecordPage(Activity activity, int requestCode, boolean flag);
}
