/*
 * Serializable profile data for the current user. Gender is an Integer, so it can be absent, and
 * nickName is the only field with a setter.
 */
package cn.valsaria.app.main.minepage.bean;

import java.io.Serializable;

/**
 * 个人资料
 */
public class PersonalBean implements Serializable {
    /**
     * Read-only after parsing, like every field except nickName.
     */
    private int score;
    private String nickName;
    private String realName;
    private String studentNo;
    //性别 1：男 2：女
    private Integer gender;
    private String dateBirth;
    //学生类型
    private int studentType;

    public int getScore() {
        return score;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public Integer getGender() {
        return gender;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public int getStudentType() {
        return studentType;
    }
}
