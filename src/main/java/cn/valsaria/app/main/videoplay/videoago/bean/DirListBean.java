/*
 * Getter-only data holder for one directory entry, filled from a server reply. The replay screen
 * receives a list of them through getDirList.
 */
package cn.valsaria.app.main.videoplay.videoago.bean;

/**
 * One lesson of the player's directory. lessonType 1 is a live lesson (type 0 not yet played
 * back, otherwise its replay); any other lessonType is a recorded one. duration in seconds.
 */
public class DirListBean {
    private String id;
    private String lessonName;
    private int lessonType;
    private int type;
    /**
     * startTime and endTime are kept as text, not Date.
     */
    private String startTime;
    private String endTime;
    private int duration;

    public String getId() {
        return id;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }
}
