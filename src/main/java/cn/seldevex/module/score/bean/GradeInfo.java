/*
 * Pairs a list of subjects with a list of per-student entries in a Serializable holder and prints
 * both lists in toString.
 */
package cn.seldevex.module.score.bean;

import java.io.Serializable;
import java.util.List;

public class GradeInfo implements Serializable {
    private List<ScoreSubject> subject;
    private List<StudentSubject> students;

    public List<ScoreSubject> getSubject() {
        return subject;
    }

    public void setSubject(List<ScoreSubject> subject) {
        this.subject = subject;
    }

    public List<StudentSubject> getStudents() {
        return students;
    }

    public void setStudents(List<StudentSubject> students) {
        this.students = students;
    }

    @Override
    public String toString() {
        // Renders each list through its own toString, so a list that was never set prints as
        // "null" and element text depends on the element types.
        return "GradeInfo{" +
                "subject=" + subject +
                ", students=" + students +
                '}';
    }
}
