/*
 * A name and score pair for ranking one subject. The score is kept as text, not as a number.
 */
package cn.seldevex.module.score;

/**
 * 一名学生在一科的成绩, 用于按分数排名.
 */
public class ScoreSort {

    private String name;
    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
