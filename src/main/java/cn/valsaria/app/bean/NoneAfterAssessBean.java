/*
 * Parsed from the requestNoneAfterAssess answer for one score and type; each AssessItem pairs a
 * numeric id with the name shown for it.
 */
package cn.valsaria.app.bean;

import java.util.List;

/**
 * The rating template for one star count: its id and the items the student may tick.
 */
public class NoneAfterAssessBean {
    private int id;
    private List<AssessItem> assessList;

    public int getId() {
        return id;
    }

    public List<AssessItem> getAssessList() {
        return assessList;
    }

    public static class AssessItem {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
