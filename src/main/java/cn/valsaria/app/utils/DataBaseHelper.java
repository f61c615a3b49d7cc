/*
 * Database lookups over the LitePal-stored download rows.
 */
package cn.valsaria.app.utils;

import cn.valsaria.app.main.studypage.download.dataBase.DownLoadHelper;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;

import org.litepal.LitePal;

public class DataBaseHelper {

    /**
     * The finished download of a lesson's video (type 1) or handout (type 2), or null.
     */
    public static DownLoadInfo getDownLoadInfo(String lessonId, int type) {
        // Values are bound as text, hence the string conversions. Rows in any other status are
        // skipped, and findFirst gives null when nothing matches.
        return LitePal.where("lessonId=? and type=? and status=?", lessonId, type + "", DownLoadHelper.FINISH + "")
                .findFirst(DownLoadInfo.class);
    }
}
