package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//type = 10 标题
public class ItemTitleEntity implements MultiItemEntity {

    private String title;
    /**
     * The home section type the title heads (3 latest, 4 series, 5 topics, ...); 0 when the title
     * heads no section.
     */
    private int type;

    public ItemTitleEntity(String title) {
        this.title = title;
    }

    public ItemTitleEntity(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
