/*
 * Carries two StoryHomeData groups, bannner and logo, as one multi-item list entry of type 21;
 * each stays null until its setter runs.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoryHomeHeadEntity implements MultiItemEntity{
    StoryHomeData bannner;
    StoryHomeData logo;

    public StoryHomeData getBannner() {
        return bannner;
    }

    public void setBannner(StoryHomeData bannner) {
        this.bannner = bannner;
    }

    public StoryHomeData getLogo() {
        return logo;
    }

    public void setLogo(StoryHomeData logo) {
        this.logo = logo;
    }

    @Override
    public int getItemType() {
        return 21;
    }
}
