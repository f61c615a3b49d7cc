/*
 * Holds one row of a course's directory: its kind, chapter and depth, name, lesson id, and video
 * details and flags. CourseDirFragment receives lists of these inside CourseDetailDirBean and
 * hands them to DirAdapter. Every field is read-only here, and the int codes follow the class
 * comment, so any videoType other than 1 or 2 counts as replay.
 */
package cn.valsaria.app.main.coursedetail.bean;

/**
 * One row of the course tree. type: 1 chapter, 2 row without video, 3 lesson. groupId is the
 * chapter the row belongs to (1, 2, 3...), pageNum its depth (1 = chapter). videoType: 1 live,
 * 2 recorded, else replay.
 */
public class DirBean {
    private int type;
    private int groupId;
    private int pageNum;
    private String name;
    private String lessonId;
    private int videoType;
    private String videoUrl;
    private String videoTime;
    private boolean guoQi;
    private boolean finish;
    private boolean haveVideo;

    public int getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getName() {
        return name;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public boolean isGuoQi() {
        return guoQi;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }
}
