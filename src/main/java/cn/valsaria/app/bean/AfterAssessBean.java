/*
 * Returned by requestGetAfterAssess; Gson fills the private fields directly, since there are no
 * setters.
 */
package cn.valsaria.app.bean;

/**
 * A rating already given to a lesson: its stars and its comment.
 */
public class AfterAssessBean {
    private int score;
    private String publicContent;

    public int getScore() {
        return score;
    }

    public String getPublicContent() {
        return publicContent;
    }
}
