/*
 * Holds a category name and an integer type, both fixed by the constructor.
 */
package cn.valsaria.app.main.minepage.specialty.bean;

/**
 * 专业课程分类
 */
public class SpecialtyItemBean {
    private String name;
    private int type;

    public SpecialtyItemBean(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
