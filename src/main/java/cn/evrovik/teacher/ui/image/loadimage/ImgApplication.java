package cn.evrovik.teacher.ui.image.loadimage;

import android.app.Application;

/**
 * Application type ImageLoading expects behind the application context; it gives the cache
 * directory the loaded images are kept in.
 */
public class ImgApplication extends Application {
}
