/*
 * Holds one question's text and the teacher's answer, which MyQaActivity's detail dialog reads.
 */
package cn.valsaria.app.main.minepage.question_answer.bean;

/**
 * 问答详情
 */
public class QaDetailBean {
    private String questionContent;
    //老师的回答，未回答时为空
    private String answerContent;

    public String getQuestionContent() {
        return questionContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }
}
