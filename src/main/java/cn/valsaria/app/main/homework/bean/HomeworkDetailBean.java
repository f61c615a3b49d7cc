/*
 * Holds the questions of a homework or practice set, used both when answering and when showing the
 * analysis. Each top-level item becomes one pager page. A material question (type 100) carries its
 * sub-questions in child, and the answer card lists each child as its own entry. Only two fields
 * change on the client: selectAnswer, and jumpChildPosition, which the activities set from card
 * taps or the opening position.
 */
package cn.valsaria.app.main.homework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作业/练习的题目(作答时selectAnswer为空，解析时为学生的答案)
 */
public class HomeworkDetailBean {
    private List<HomeworkDetail> questionList;

    public List<HomeworkDetail> getQuestionList() {
        return questionList;
    }

    /**
     * Serializable is required because a question is put into a fragment Bundle with
     * putSerializable, as ListenChildAnalysisFragment does. OptionsOutsBean and the child items
     * must be serializable too, and both are.
     */
    public static class HomeworkDetail implements Serializable {
        private String id;
        /** 1单选 2多选 3判断 100材料题；材料题的小题 5单选 6多选 7判断 */
        private int type;
        /**
         * Kept as a string and shown as-is in the analysis result line.
         */
        private String score;
        private String content;
        private List<OptionsOutsBean> optionsOuts;
        /**
         * In the analysis this is compared whole with rightAnswer and also searched for each
         * option name. For example, "AC" counts option C as chosen.
         */
        private String selectAnswer;
        private String rightAnswer;
        private String explain;
        /** 材料题的音频 */
        private String fileUrl;
        /** 材料题的小题 */
        private List<HomeworkDetail> child;
        /** 小题在材料题中的题号 */
        private int questionIndex;
        /** 材料题显示时要跳到的小题，-1不跳 */
        private int jumpChildPosition = -1;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public List<OptionsOutsBean> getOptionsOuts() {
            return optionsOuts;
        }

        public String getSelectAnswer() {
            return selectAnswer;
        }

        public void setSelectAnswer(String selectAnswer) {
            this.selectAnswer = selectAnswer;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public String getExplain() {
            return explain;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public List<HomeworkDetail> getChild() {
            return child;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public int getJumpChildPosition() {
            return jumpChildPosition;
        }

        public void setJumpChildPosition(int jumpChildPosition) {
            this.jumpChildPosition = jumpChildPosition;
        }

        public static class OptionsOutsBean implements Serializable {
            private String optionName;
            private String content;

            public String getOptionName() {
                return optionName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
