/*
 * Empty response type for the second password-reset step; callers read only the success flag.
 */
package cn.valsaria.app.main.login.findPass.bean;

public class FindPassBean {
}
