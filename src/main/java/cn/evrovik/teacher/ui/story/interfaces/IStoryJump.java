/*
 * Callback that opens story content from a type code, several ids and a URL.
 */
package cn.evrovik.teacher.ui.story.interfaces;

public interface IStoryJump {
    public void storyJumpByType(int type, String objId, String programId, String videoId, String h5url);
}
