/* Stand-in for VideoCache (danikula) CacheListener: how much of a url's cache file is filled. */
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
