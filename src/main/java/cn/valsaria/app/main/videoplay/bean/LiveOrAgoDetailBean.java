/*
 * Getter-only data holder filled from the lesson-detail reply. The live player reads courseName,
 * courseUrl, liveId and autoInfo from it, and the replay screen receives it through
 * getAgoDetailData.
 */
package cn.valsaria.app.main.videoplay.bean;

/**
 * The lesson being played: its online source (liveId + autoInfo as the play auth), the learning
 * position in seconds, its handout and the rating state (2 = rated).
 */
public class LiveOrAgoDetailBean {
    private String courseId;
    private String courseName;
    private String courseUrl;
    private String lessonVideoId;
    private int learningDuration;
    private String liveId;
    /**
     * Given to playerPrepare as the second argument, right after liveId.
     */
    private String autoInfo;
    private int evaluateStatus;
    private String handOutId;
    private String handOutName;
    /**
     * handoutUrl and handoutWebUrl are separate fields, and either may be empty or null for a
     * lesson without a handout.
     */
    private String handoutUrl;
    private String handoutWebUrl;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getLessonVideoId() {
        return lessonVideoId;
    }

    public int getLearningDuration() {
        return learningDuration;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getAutoInfo() {
        return autoInfo;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getHandOutId() {
        return handOutId;
    }

    public String getHandOutName() {
        return handOutName;
    }

    public String getHandoutUrl() {
        return handoutUrl;
    }

    public String getHandoutWebUrl() {
        return handoutWebUrl;
    }
}
