package cn.evrovik.teacher.ui.story.entity;

/**
 * One entry of the search-word list response (YBT_SearchWordListResult); nothing reads its fields.
 */
public class SearchWord {
}
