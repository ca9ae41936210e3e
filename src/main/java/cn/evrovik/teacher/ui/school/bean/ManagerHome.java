/*
 * Holds the manager home response: an org id and name, student and teacher attendance tallies, the
 * msg and q counters by day and month, and a list of organizations. The nested types mirror the
 * nested objects of the sample payload below, each field named after its key, and carry no logic
 * beyond getters and setters. The orgs list is what SchoolPopupAdapter displays, comparing each
 * OrgsBean id with its selected org id.
 */
package cn.evrovik.teacher.ui.school.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.util.List;

public class ManagerHome extends BaseEntity {
    /**
     * Null until setData is called, so callers must check it before reading any counts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Body of the response; the object fields stu, tea and orgs stay null when never set, while
     * the int counters default to 0.
     */
    public static class DataBean {
        /**
         * orgId : 11
         * stu : {"stuNum":21,"stuRate":100,"stuNotAttendNum":0,"stuLeaveNum":3,"stuAttendNum":21}
         * msgDayNum : 0
         * msgMonthNum : 0
         * qMonthNum : 1
         * orgName :
         * tea : {"tchNum":28,"teaAttendNum":26,"teaNotAttendNum":0,"teaLeaveNum":2,"teaRate":100}
         * qDayNum : 0
         * orgs : [{"id":11,"name":""},{"id":12,"name":""},{"id":13,"name":""}]
         */

        private int orgId;
        /**
         * Student tallies for the org: total, attended, not attended, on leave, and a rate.
         */
        private StuBean stu;
        private int msgDayNum;
        private int msgMonthNum;
        private int qMonthNum;
        private String orgName;
        private TeaBean tea;
        private int qDayNum;
        /**
         * Organizations shown in the popup; each entry pairs an int id, compared against the
         * selected org id, with a display name.
         */
        private List<OrgsBean> orgs;

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public StuBean getStu() {
            return stu;
        }

        public void setStu(StuBean stu) {
            this.stu = stu;
        }

        public int getMsgDayNum() {
            return msgDayNum;
        }

        public void setMsgDayNum(int msgDayNum) {
            this.msgDayNum = msgDayNum;
        }

        public int getMsgMonthNum() {
            return msgMonthNum;
        }

        public void setMsgMonthNum(int msgMonthNum) {
            this.msgMonthNum = msgMonthNum;
        }

        public int getQMonthNum() {
            return qMonthNum;
        }

        public void setQMonthNum(int qMonthNum) {
            this.qMonthNum = qMonthNum;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public TeaBean getTea() {
            return tea;
        }

        public void setTea(TeaBean tea) {
            this.tea = tea;
        }

        public int getQDayNum() {
            return qDayNum;
        }

        public void setQDayNum(int qDayNum) {
            this.qDayNum = qDayNum;
        }

        public List<OrgsBean> getOrgs() {
            return orgs;
        }

        public void setOrgs(List<OrgsBean> orgs) {
            this.orgs = orgs;
        }

        /**
         * In the sample, stuAttendNum 21 plus stuNotAttendNum 0 equals stuNum 21, with stuLeaveNum
         * 3 listed separately.
         */
        public static class StuBean {
            /**
             * stuNum : 21
             * stuRate : 100
             * stuNotAttendNum : 0
             * stuLeaveNum : 3
             * stuAttendNum : 21
             */

            private int stuNum;
            /**
             * Kept as a String even though the sample shows the number 100, so any arithmetic on
             * it needs parsing first.
             */
            private String stuRate;
            private int stuNotAttendNum;
            private int stuLeaveNum;
            private int stuAttendNum;

            public String getStuRate() {
                return stuRate;
            }

            public void setStuRate(String stuRate) {
                this.stuRate = stuRate;
            }

            public int getStuNotAttendNum() {
                return stuNotAttendNum;
            }

            public void setStuNotAttendNum(int stuNotAttendNum) {
                this.stuNotAttendNum = stuNotAttendNum;
            }

            public int getStuLeaveNum() {
                return stuLeaveNum;
            }

            public void setStuLeaveNum(int stuLeaveNum) {
                this.stuLeaveNum = stuLeaveNum;
            }

            public int getStuAttendNum() {
                return stuAttendNum;
            }

            public void setStuAttendNum(int stuAttendNum) {
                this.stuAttendNum = stuAttendNum;
            }

            public int getStuNum() {
                return stuNum;
            }

            public void setStuNum(int stuNum) {
                this.stuNum = stuNum;
            }
        }

        /**
         * Teacher tallies; in the sample, teaAttendNum 26 plus teaLeaveNum 2 gives tchNum 28.
         */
        public static class TeaBean {

            /**
             * tchNum : 28
             * teaAttendNum : 26
             * teaNotAttendNum : 0
             * teaLeaveNum : 2
             * teaRate : 100
             */

            private int tchNum;
            private int teaAttendNum;
            private int teaNotAttendNum;
            private int teaLeaveNum;
            /**
             * Like stuRate, this is a String while the counts beside it are ints.
             */
            private String teaRate;

            public int getTchNum() {
                return tchNum;
            }

            public void setTchNum(int tchNum) {
                this.tchNum = tchNum;
            }

            public int getTeaAttendNum() {
                return teaAttendNum;
            }

            public void setTeaAttendNum(int teaAttendNum) {
                this.teaAttendNum = teaAttendNum;
            }

            public int getTeaNotAttendNum() {
                return teaNotAttendNum;
            }

            public void setTeaNotAttendNum(int teaNotAttendNum) {
                this.teaNotAttendNum = teaNotAttendNum;
            }

            public int getTeaLeaveNum() {
                return teaLeaveNum;
            }

            public void setTeaLeaveNum(int teaLeaveNum) {
                this.teaLeaveNum = teaLeaveNum;
            }

            public String getTeaRate() {
                return teaRate;
            }

            public void setTeaRate(String teaRate) {
                this.teaRate = teaRate;
            }
        }

        /**
         * One entry of orgs; its int id is what SchoolPopupAdapter compares with the parsed
         * selected org id.
         */
        public static class OrgsBean {
            /**
             * id : 11
             * name :
             */

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
