/*
 * Sets the main layout and puts the mine page fragment into fl_main; there are no requests,
 * listeners or resources.
 */
package cn.valsaria.app;

import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.minepage.MineFragment;

/**
 * The launcher screen, hosting the "mine" page.
 */
public class MainActivity extends BaseActivity {
    /**
     * Whether the continue-study prompt may still open; playing a lesson turns it off.
     */
    public static boolean isOpenContinueStudy = true;

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewAndData() {
        // Skipped after recreation, because the fragment manager restores the earlier fragment
        // into fl_main itself and adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new MineFragment()).commit();
        }
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {

    }
}
