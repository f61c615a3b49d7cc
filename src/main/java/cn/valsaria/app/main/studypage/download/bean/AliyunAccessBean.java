/*
 * Holds a playAuth value, exposed through a single getter.
 */
package cn.valsaria.app.main.studypage.download.bean;

public class AliyunAccessBean {
    private String playAuth;

    public String getPlayAuth() {
        return playAuth;
    }
}
