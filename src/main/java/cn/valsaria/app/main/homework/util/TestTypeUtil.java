/*
 * Turns a numeric question-type code into its Chinese display label through one switch, with codes
 * 5 to 7 repeating the labels of codes 1 to 3.
 */
package cn.valsaria.app.main.homework.util;

//本类作用为将试题类型的数字代码转换成汉字名称
//变量名字很简单  test是试题 type是类型
public class TestTypeUtil {
    public static String getTestByType(int testType){
        // Stays null for any unlisted code, such as 0 or 4, so callers receive null.
        String testName = null;
        switch (testType){
            case 1:
                testName = "单选题";
                break;
            case 2:
                testName = "多选题";
                break;
            case 3:
                testName = "判断题";
                break;
            case 5:
                testName = "单选题";
                break;
            case 6:
                testName = "多选题";
                break;
            case 7:
                testName = "判断题";
                break;
            case 100:
                testName = "材料题";
                break;
        }
        return testName;
    }
}
