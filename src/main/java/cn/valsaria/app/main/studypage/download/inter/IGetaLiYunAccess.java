/*
 * Declares the two ways a lesson's material is queued for download: a video by its id, or a
 * handout by its url. Each carries the course details that the queued row stores, and
 * GetaLiYunAccessPresenter implements both.
 */
package cn.valsaria.app.main.studypage.download.inter;

import cn.valsaria.app.base.BaseView;

public interface IGetaLiYunAccess {

    /**
     * 视频下载: the play authority for the lesson is fetched first.
     */
    void startVideoDownLoad(String videoId, String courseId, String courseName, String lessonId, String courseUrl, String name);

    /**
     * 讲义下载: fetched by its url.
     */
    void startJiangDownload(String url, String courseId, String courseName, String handOutId, String name, String lessonId, String courseUrl);

    /**
     * Adds nothing to BaseView, and the implementing presenter never calls its view.
     */
    interface View extends BaseView {
    }
}
