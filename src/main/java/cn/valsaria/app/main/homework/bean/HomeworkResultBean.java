/*
 * Score summary of a submitted sheet, with one correctness entry per card item. All fields are
 * read-only here.
 */
package cn.valsaria.app.main.homework.bean;

import java.util.List;

/**
 * 答卷结果
 */
public class HomeworkResultBean {
    private int totalScore;
    private int answerScore;
    /** 每道题(材料题按小题)一项，1为答对 */
    private List<Integer> answerResults;

    public int getTotalScore() {
        return totalScore;
    }

    public int getAnswerScore() {
        return answerScore;
    }

    public List<Integer> getAnswerResults() {
        return answerResults;
    }
}
