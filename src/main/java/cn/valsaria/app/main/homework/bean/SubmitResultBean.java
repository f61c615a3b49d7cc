/*
 * Holds the server's reply to a submission: a success flag, the id of the saved answer sheet, and
 * the total score.
 */
package cn.valsaria.app.main.homework.bean;

/**
 * 提交答案的结果
 */
public class SubmitResultBean {
    private boolean flag;
    private String stuAnswerId;
    private int totalScore;

    public boolean isFlag() {
        return flag;
    }

    public String getStuAnswerId() {
        return stuAnswerId;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
