package cn.evrovik.teacher.util;

import cn.seldevex.commonlib.xlog.XlogStory;

/**
 * Teacher-package name of {@link XlogStory}: the story page and play log (TAG_STORY, STORY_PAGE_*,
 * getInstance().openPage/closePage/storyPlay/...).
 */
public class XlogUtils extends XlogStory {
}
