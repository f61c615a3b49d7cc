/*
 * Describes one chapter and its downloadable items as SelectDownAdapter shows them. Each ListBean
 * carries what a download needs: videoId for a video or url for a handout, plus lessonId,
 * handoutId and courseUrl. Only SelectDownAdapter's download button sets onChecked, and it sets it
 * to true.
 */
package cn.valsaria.app.main.studypage.download.bean;

import java.util.List;

/**
 * 一个章节及其可下载的课件
 */
public class DownLoadSelectBean {
    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;//1:视频 2:讲义
        private String videoId;
        private String lessonId;
        private String courseUrl;
        private String name;
        private String url;
        private String handoutId;
        private boolean onChecked;//已加入下载(本地状态)

        public int getType() {
            return type;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getHandoutId() {
            return handoutId;
        }

        public boolean isOnChecked() {
            return onChecked;
        }

        public void setOnChecked(boolean onChecked) {
            this.onChecked = onChecked;
        }
    }
}
