/*
 * Holds one download row that LitePal stores, since the class extends LitePalSupport. The
 * six-argument constructor fixes the lesson, kind and course fields. Setters fill in the rest: the
 * video id and play auth for a video, or the url and handOutId for a handout. Status, progress and
 * savePath start at 0, 0 and null. DataBaseHelper finds a finished download by matching lessonId,
 * type and status together.
 */
package cn.valsaria.app.main.studypage.download.dataBase;

import org.litepal.crud.LitePalSupport;

/**
 * 一条下载记录: a lesson's video (type 1) or handout (type 2) and where its file lands.
 */
public class DownLoadInfo extends LitePalSupport {
    private String lessonId;
    private int type;//1:视频 2:讲义
    /**
     * Compared with DownLoadHelper.FINISH in DataBaseHelper.getDownLoadInfo; a row made by either
     * constructor starts at 0.
     */
    private int status;//DownLoadHelper的状态
    private int progress;//百分比
    /**
     * Null until setSavePath is called.
     */
    private String savePath;
    private String courseId;
    private String courseName;
    private String name;
    private String courseUrl;
    /**
     * videoId and playAuth are filled only on type 1 rows, and url and handOutId only on type 2
     * rows; the other pair stays null.
     */
    private String videoId;
    private String playAuth;
    private String url;//讲义地址
    private String handOutId;

    /**
     * A no-argument constructor lets LitePal build objects when it reads rows back.
     */
    public DownLoadInfo() {
    }

    /**
     * Leaves status and progress at 0 and every type-specific field null; GetaLiYunAccessPresenter
     * calls it with type 1 or 2.
     */
    public DownLoadInfo(String lessonId, int type, String courseId, String courseName, String name, String courseUrl) {
        this.lessonId = lessonId;
        this.type = type;
        this.courseId = courseId;
        this.courseName = courseName;
        this.name = name;
        this.courseUrl = courseUrl;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getName() {
        return name;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHandOutId() {
        return handOutId;
    }

    public void setHandOutId(String handOutId) {
        this.handOutId = handOutId;
    }
}
