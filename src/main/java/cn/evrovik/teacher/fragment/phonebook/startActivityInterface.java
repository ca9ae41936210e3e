package cn.evrovik.teacher.fragment.phonebook;

import android.content.Intent;

/**
 * Lets the phone book adapters open a screen through their host (a fragment or an activity).
 */
public interface startActivityInterface {

	void startAct(Intent intent);

	void startActForResult(Intent intent, int RequestCode);
}
