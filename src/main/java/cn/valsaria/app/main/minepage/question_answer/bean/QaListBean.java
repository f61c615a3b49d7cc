/*
 * Holds one page of the user's questions; MyQaActivity copies rows into its adapter's list.
 */
package cn.valsaria.app.main.minepage.question_answer.bean;

import java.util.List;

/**
 * 我的问答列表（分页）
 */
public class QaListBean {
    /**
     * Must be non-null when MyQaActivity reads it, since addAll rejects null.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String questionContent;
        private String createTime;
        //1：已回答 2：待回答
        private int status;

        public String getId() {
            return id;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
