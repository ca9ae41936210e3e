/*
 * Android Service that returns no binder from onBind, so binding clients get none.
 */
package cn.evrovik.teacher.fragment.phonebook.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PhonebookModel extends Service{

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
