/*
 * Checks the question-type name for codes 0 to 8 and for 100 and 101: codes 1–3 and 5–7 share the
 * same three names, codes 0, 4 and 8 give null, 100 is the material question and 101 gives null.
 */
package cn.valsaria.app.http;

import static org.junit.Assert.assertEquals;

import cn.valsaria.app.main.homework.util.TestTypeUtil;

import org.junit.Test;

public class TestTypeUtilTest {

    @Test
    public void namesEachQuestionTypeCode() {
        String[] names = {null, "单选题", "多选题", "判断题", null, "单选题", "多选题", "判断题", null};
        for (int code = 0; code < names.length; code++) {
            assertEquals("code " + code, names[code], TestTypeUtil.getTestByType(code));
        }
        assertEquals("材料题", TestTypeUtil.getTestByType(100));
        assertEquals(null, TestTypeUtil.getTestByType(101));
    }
}
