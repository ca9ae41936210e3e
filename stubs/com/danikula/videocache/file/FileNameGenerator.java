/* Stand-in for VideoCache (danikula) FileNameGenerator: the cache file name of a url. */
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
