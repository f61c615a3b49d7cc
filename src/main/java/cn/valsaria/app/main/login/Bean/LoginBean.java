/*
 * Session data returned by login and register. LoginPresenter stores all three fields in shared
 * preferences.
 */
package cn.valsaria.app.main.login.Bean;

public class LoginBean {
    private String token;
    private String nickName;
    private String imgUrl;

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
