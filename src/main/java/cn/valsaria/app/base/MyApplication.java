/*
 * Sets up the process at start (LitePal, the QalService context and the DownLoadHelper singleton)
 * and tracks live screens in the order BaseActivity registers them, so the last entry is the
 * newest.
 */
package cn.valsaria.app.base;

import android.app.Activity;
import android.app.Application;

import cn.valsaria.app.main.studypage.download.dataBase.DownLoadHelper;

import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private static MyApplication instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything started below that calls getInstance already finds it.
        instance = this;
        LitePal.initialize(this);
        QalService.context = getApplicationContext();
        DownLoadHelper.getInstance();
    }

    void addActivity(Activity activity) {
        activityList.add(activity);
    }

    void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The most recently opened screen that is still alive, or null.
     */
    public Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    /**
     * Finishes every live screen of the given class.
     */
    public void finishSomeOneActivity(Class<?> cls) {
        // Loops over a copy so removals from the list while screens finish cannot break iteration;
        // only the exact class matches, not subclasses.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
