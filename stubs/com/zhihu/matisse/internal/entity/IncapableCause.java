/* Stand-in for Matisse 0.5.x IncapableCause: why an item cannot be picked, and how to say so. */
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final int mForm;
    private final String mMessage;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    /** The picker here has no dialog of its own, so a DIALOG cause is shown as a toast too. */
    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null || cause.mForm == NONE || cause.mMessage == null) {
            return;
        }
        Toast.makeText(context, cause.mMessage, cause.mForm == DIALOG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
