/*
 * Parsed from the requestOnlineIsLogin answer; status stays 0 when the field is absent.
 */
package cn.valsaria.app.bean;

/**
 * State of a live lesson for this student: 1 not started, 2 ended, 3 live now; 0 sends the
 * student to the course page.
 */
public class OnlineIsLoginBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
