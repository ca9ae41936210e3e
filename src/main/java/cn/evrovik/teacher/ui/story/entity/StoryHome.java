package cn.evrovik.teacher.ui.story.entity;

public class StoryHome {
    //	故事id或专辑id	id	String
    //	故事名称	name	String
    //	故事类型	type	int		1专辑 2故事
    //	故事logo	logo	String
    //	HTML5路径	linkurl	String
    //	标语	sentence	String
    //	专辑集数	storynum	String

    public String storynum;
    public String linkurl;
    public String sentence;

    //	时长	timelen	String

    public String timelen;
    public String id;
    /**
     * Both id and dataId are kept, though the field table above lists only id.
     */
    public String dataId;
    public String name;
    public String logo;
    public String imgurl;
    public int hits;
    public int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * homeType is private with accessors, unlike the public fields above, and defaults to 0.
     */
    private int homeType;

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }
}
