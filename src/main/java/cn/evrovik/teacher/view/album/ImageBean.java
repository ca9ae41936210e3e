package cn.evrovik.teacher.view.album;

import java.io.Serializable;

/**
 * One image of the album picker: its file path and the id of the folder it lies in.
 * Two beans are equal when they name the same file, so a selection survives being passed
 * between screens.
 */
public class ImageBean implements Serializable {

    private String imagePath;
    private int imageFloderId;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImageFloderId() {
        return imageFloderId;
    }

    public void setImageFloderId(int imageFloderId) {
        this.imageFloderId = imageFloderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageBean)) return false;
        String other = ((ImageBean) o).imagePath;
        return imagePath == null ? other == null : imagePath.equals(other);
    }

    @Override
    public int hashCode() {
        return imagePath == null ? 0 : imagePath.hashCode();
    }
}
