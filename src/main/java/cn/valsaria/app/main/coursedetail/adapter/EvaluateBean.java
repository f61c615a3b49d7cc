/*
 * Holds one page of a course's evaluations as parsed from a response. CourseEvaluateFragment reads
 * the list, and each Evaluate fills one row of EvaluateAdapter. Nothing in these classes sets the
 * fields.
 */
package cn.valsaria.app.main.coursedetail.adapter;

import java.util.List;

/**
 * One page of a course's evaluations.
 */
public class EvaluateBean {
    private List<Evaluate> list;

    public List<Evaluate> getList() {
        return list;
    }

    public static class Evaluate {
        private String nickName;
        private int score;
        private String content;
        private String createTime;

        public String getNickName() {
            return nickName;
        }

        public int getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
