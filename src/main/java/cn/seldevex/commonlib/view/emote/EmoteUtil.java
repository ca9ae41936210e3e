/*
 * Registry of emote keys and their mipmap resource ids, held in static collections and filled when
 * the first instance is built. getInstance creates that instance lazily. The key list supplies
 * order for the grid and the regex, and the map supplies id lookup and membership checks.
 */
package cn.seldevex.commonlib.view.emote;

import cn.priraren.framework.util.AppUtils;
import cn.priraren.framework.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoteUtil {
    private static EmoteUtil instance;
    private static List<String> mEmoticons = new ArrayList<>();
    private static Map<String, Integer> mEmoticonsId = new HashMap<>();

    private static List<String> mEmoticons_Zem = new ArrayList<>();
    public static int mEmoticonsSize = 81;

    {
        // Counts from 1 to mEmoticonsSize - 1, so the default of 81 gives 80 keys, [zem1] to
        // [zem80]; getIdentifier returns 0 for a name with no mipmap.
        for (int i = 1; i < mEmoticonsSize; i++) {
            String emoteKey = "[" + "zem" + i + "]";
            int iavId = UiUtils.getResources().getIdentifier("zem" + i, "mipmap", AppUtils.getPackageName());
            mEmoticons.add(emoteKey);
            mEmoticons_Zem.add(emoteKey);
            mEmoticonsId.put(emoteKey, iavId);
        }
    }

    private EmoteUtil() {

    }

    public static EmoteUtil getInstance() {
        if(instance ==null){
            instance = new EmoteUtil();
        }
        return instance;
    }

    public String getEmoteName(int position){
        return mEmoticons.get(position);
    }

    /**
     * The stored Integer is unboxed, so the key must be present in the map.
     */
    public int getResIdByName(String key){
        return mEmoticonsId.get(key);
    }

    public int emoticonsSize(){
        return mEmoticons.size();
    }

    public boolean containsEmoteKey(String key){
        return mEmoticonsId.containsKey(key);
    }

    public List<String> getEmoticons_Zem() {
        return mEmoticons_Zem;
    }
}
