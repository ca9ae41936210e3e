/*
 * Names proxy cache files by the same scheme nativeFileCheckMD5 uses to look them up.
 */
package cn.evrovik.teacher.ui.story.util;

import com.danikula.videocache.file.FileNameGenerator;

public class GllCacheNameMD5 implements FileNameGenerator {

    @Override
    public String generate(String url) {
        return ToolUtils.getCacheFileName(url);
    }
}
