/*
 * Base class for the Robolectric job tests. Before each test it starts a new StubServer and makes
 * ShadowMediaPlayer report a 60000 ms duration for every source, and after each test it stops that
 * server. Subclasses then drive the app with the static helpers. waitFor pumps the main looper
 * until a condition holds, and loginAsStudent stores a session for the fixed account. nextStarted
 * and lastToast read what the app started or showed.
 */
package cn.valsaria.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.RetrofitAPIManager;
import cn.valsaria.app.main.login.Bean.LoginBean;
import cn.valsaria.app.utils.MD5Utils;
import cn.valsaria.app.utils.SharedPreferenceUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The app under Robolectric against a fresh backend stand-in on the base_url port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * Credentials sent by loginAsStudent. The password is hashed with MD5Utils.md5File before it
     * goes into the request.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";
    protected StubServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // ButterKnife re-enables clicks with a post that a finished test's looper may drop
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = StubServer.start(0);
        // The MediaInfo gives a 60000 ms duration and 0 preparation delay to every data source, so
        // players prepare at once and seek bars get that length as their maximum.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, answers from the stand-in included. */
    protected static void waitFor(String what, BooleanSupplier done) {
        // The deadline is checked only after the condition, so a condition that turns true on the
        // final idle still passes. The fail call throws AssertionError, which is the loop's only
        // way out besides success.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // idle only runs tasks already due on the main looper. The short sleep gives
                // network threads time to deliver responses that the next idle then runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs the seeded student in through the app's own API and stores the session as the app does. */
    protected static void loginAsStudent() {
        // The request map mirrors a password login: phone, hashed password, an empty code and type
        // 1.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", PHONE);
        map.put("password", MD5Utils.md5File(PASSWORD));
        map.put("code", "");
        map.put("type", 1);
        // blockingFirst runs the call on the test thread. If the response is not successful,
        // body() is null and the reads below throw, so later steps never run without a token.
        BaseBean<LoginBean> bean = RetrofitAPIManager.getInstance().getApiService().Login(map)
                .blockingFirst().response().body();
        SharedPreferenceUtils.put("isLogin", true);
        SharedPreferenceUtils.put("token", bean.getData().getToken());
        SharedPreferenceUtils.put("nickName", bean.getData().getNickName());
        SharedPreferenceUtils.put("imgUrl", bean.getData().getImgUrl());
    }

    /**
     * Each call removes one intent from the queue of started activities and returns null when the
     * queue is empty, so two calls return two different starts.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the latest toast of the whole test, not only toasts since the last check. Callers
     * that must tell a new toast from an old one compare ShadowToast.shownToastCount instead.
     */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
