/*
 * One answer-card entry, which is also one answer in a submission; the presenters build these from
 * the question list. parentPosition picks the pager page, and childPosition picks the child of a
 * material question or is -1. For example, when the first question is plain, the first child of
 * the second question has parentPosition 1 and localPosition 2.
 */
package cn.valsaria.app.main.homework.bean;

/**
 * 答题卡的一项，也是提交的一道题的答案
 */
public class SubmitBean {
    private String answer;
    private String id;
    /** 在作业页中的位置 */
    private int parentPosition;
    /** 材料题中小题的位置，不是小题为-1 */
    private int childPosition;
    /** 总题号，从1开始 */
    private int localPosition;

    public SubmitBean(String answer, String id, int parentPosition, int childPosition, int localPosition) {
        this.answer = answer;
        this.id = id;
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
        this.localPosition = localPosition;
    }

    public String getAnswer() {
        return answer;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public int getLocalPosition() {
        return localPosition;
    }
}
