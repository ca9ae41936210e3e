/*
 * Holds one meal entry of a recipe, filled by Gson from JSON like the sample below: the meal type
 * name, text content, ingredients and image file ids. RecipeAdapter reads typeName, content and
 * fileList. fileList is absent from the sample and is filled through setFileList.
 */
package cn.evrovik.teacher.ui.recipe.bean;

import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.TimeUtil;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 食谱详情
 */

public class MeaList implements Serializable {
    /**
     *       "ingredients":[
     {
     "mealId":"aee832513b8c4695b171f2e94bd9e654",
     "name":"食材测试2",
     "id":"7787b6ac4665427c99b4398d6c9167dd",
     "weight":2
     }
     ],
     "fileids":"d2cbcbd05f15c8751be5ac6e5af2314816955216",
     "recipeId":"f6cd184416a4468bb5dea334aff5dc1e",
     "content":"测试3",
     "weekday":1,
     "typeName":"晚餐",
     "recipeDate":1503158400000,
     "id":"aee832513b8c4695b171f2e94bd9e654",
     "type":3
     */
    private String id;
    private String recipeId;
    private int weekday;
    private int type;
    private String fileids;
    private String typeName;
    /**
     * Epoch milliseconds, as in the sample value. It is only exposed formatted, through
     * getRecipeDate.
     */
    private long recipeDate;
    private String content;
    private List<IngredientRecipe> ingredients;
    private List<FileBean> fileList;

    public String getId() {
        return id;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public int getWeekday() {
        return weekday;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Formats recipeDate with TimeUtil's YYYYMMDD_FORMAT1 pattern on each call. No getter returns
     * the raw long.
     */
    public String getRecipeDate() {
        String currentDate= TimeUtil.getTimeFormt(recipeDate,TimeUtil.YYYYMMDD_FORMAT1);
        return currentDate;
    }

    public String getContent() {
        return content;
    }

    public String getFileids() {
        return fileids;
    }

    public List<IngredientRecipe> getIngredients() {
        return ingredients;
    }

    public class IngredientRecipe implements Serializable {
        private String mealId;
        private String name;
        private String id;
        /**
         * Declared as a String although the JSON sends a number. Gson reads a numeric token into a
         * String field, so weight 2 arrives as "2".
         */
        private String weight;
        public String getId() {
            return id;
        }

        public String getMealId() {
            return mealId;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
        }
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileBean> fileList) {
        this.fileList = fileList;
    }
}
