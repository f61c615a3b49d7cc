/*
 * Parsed from the homework and practice list answers; the app only reads its fields.
 */
package cn.valsaria.app.bean;

/**
 * 作业/练习列表的一项
 */
public class HomeworkBean {
    private String id;
    private String title;
    /**
     * Progress is answerQuestionNum of totalQuestionNum, e.g. 3 of 10; both stay 0 if the field is
     * missing.
     */
    private int answerQuestionNum;
    private int totalQuestionNum;
    /** 已作答时的答卷id，未作答为null */
    private String stuAnswerId;
    /**
     * Kept as the text the backend sends.
     */
    private String remainingTime;
    /** 1：移动端可作答 */
    private int canEnter;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAnswerQuestionNum() {
        return answerQuestionNum;
    }

    public int getTotalQuestionNum() {
        return totalQuestionNum;
    }

    public String getStuAnswerId() {
        return stuAnswerId;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public int getCanEnter() {
        return canEnter;
    }
}
