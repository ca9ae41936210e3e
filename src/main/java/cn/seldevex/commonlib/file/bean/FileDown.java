package cn.seldevex.commonlib.file.bean;

import com.tallarel.filelibrary.download.entity.DownFile;

/**
 * One download task: where the file comes from, where it is saved, its total size and how much
 * of it is already on disk (the same task as the file library's {@link DownFile}).
 */
public class FileDown extends DownFile {
}
