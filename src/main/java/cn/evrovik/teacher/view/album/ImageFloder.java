/*
 * Describes one folder for the album picker. Setting the directory also derives the display name
 * from its last path segment, so name has no setter and always follows dir.
 */
package cn.evrovik.teacher.view.album;

/**
 * A folder of images in the album picker: its path, first image, image count and selection mark.
 */
public class ImageFloder {

    private String dir;
    private String firstImagePath;
    private String name;
    private int count;
    private int imageFloderId;
    private boolean folderSelectFlag;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // E.g. "/sdcard/DCIM/Camera" gives "Camera"; a path with no slash is used whole, a
        // trailing slash gives an empty name, and a null dir throws here.
        int last = dir.lastIndexOf('/');
        this.name = last >= 0 ? dir.substring(last + 1) : dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getImageFloderId() {
        return imageFloderId;
    }

    public void setImageFloderId(int imageFloderId) {
        this.imageFloderId = imageFloderId;
    }

    public boolean isFolderSelectFlag() {
        return folderSelectFlag;
    }

    /**
     * Read by the folder popup, which shows its chosen mark only when this is true.
     */
    public void setFolderSelectFlag(boolean folderSelectFlag) {
        this.folderSelectFlag = folderSelectFlag;
    }
}
