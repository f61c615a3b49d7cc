/*
 * Requests the replay screen makes: a directory by id, and a homework list by type and lesson.
 */
package cn.valsaria.app.main.videoplay.videoago.inter;

public interface IVideoPlayAgoActivityPresenter {
    void requestDirDetailList(String id);

    void requestHomeworkList(int homeworkType, String lessonId);
}
