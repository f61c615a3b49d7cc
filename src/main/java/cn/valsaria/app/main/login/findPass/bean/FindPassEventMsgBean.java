/*
 * Event payload carrying one flag, isSetPass, which records where a password reset began.
 */
package cn.valsaria.app.main.login.findPass.bean;

/**
 * Tells ReSetPassActivity where the reset started: true from settings (return there), false from
 * the login screen.
 */
public class FindPassEventMsgBean {
    public boolean isSetPass;

    public FindPassEventMsgBean(boolean isSetPass) {
        this.isSetPass = isSetPass;
    }
}
