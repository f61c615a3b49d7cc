/*
 * Exercises the login, registration and password-recovery screens through Robolectric, pressing
 * real views and checking what each screen starts, stores and shows. Tests open activities with
 * open, fill fields with type and press with click, which then idles the main looper so posted
 * work runs. SMS countdowns come from CodeTimerService, which never starts by itself here:
 * runTimer takes the recorded service intent and runs it by hand, and tick moves the paused looper
 * clock forward. Whether a session is live is judged by sessionCode, which asks the server for the
 * profile through the app's Retrofit client.
 */
package cn.valsaria.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.valsaria.app.MainActivity;
import cn.valsaria.app.R;
import cn.valsaria.app.StandInTest;
import cn.valsaria.app.http.network.RetrofitAPIManager;
import cn.valsaria.app.main.login.LoginActivity;
import cn.valsaria.app.main.login.findPass.CodeComeActivity;
import cn.valsaria.app.main.login.findPass.FindPassActivity;
import cn.valsaria.app.main.login.register.RegisterActivity;
import cn.valsaria.app.main.minepage.set.MySetActivity;
import cn.valsaria.app.utils.CodeTimerService;
import cn.valsaria.app.utils.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends StandInTest {
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        // Sticky EventBus events survive between tests in the same process, so they are cleared
        // first to keep one test's events out of the next test's activities.
        EventBus.getDefault().removeAllStickyEvents();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    @Test
    public void smsCodeLoginStoresSessionAndOpensMain() throws Exception {
        // Position 2 must come back as the "position" extra of MainActivity, and isFinish false
        // means the screen should open MainActivity after logging in.
        LoginActivity a = login(2, false);
        TextView getCode = a.findViewById(R.id.tv_getVerificationCode);
        type(a, R.id.et_phoneNum_acLogin, PHONE);
        click(getCode);
        runTimer("Login");
        // runTimer has already let one second pass, so the label shows 59 and the button stays
        // disabled; 59 more ticks bring it back.
        assertEquals("(59)重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        tick(59);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        type(a, R.id.et_verification_acLogin, server.lastSmsCode(PHONE));
        click(a.findViewById(R.id.bt_login_acLogin));
        waitFor("login", a::isFinishing);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("position", -1));
        // Exactly one activity start is expected, so an extra screen opened on login would fail
        // here.
        assertNull(nextStarted());
        assertEquals("小林", SharedPreferenceUtils.get("nickName", ""));
        assertTrue(((String) SharedPreferenceUtils.get("imgUrl", "")).endsWith("img/avatar.png"));
        assertTrue((Boolean) SharedPreferenceUtils.get("isLogin", false));
        assertEquals(200, sessionCode());
    }

    @Test
    public void passwordLoginSendsMd5AndOnlyFinishes() throws Exception {
        LoginActivity a = login(0, true);
        click(a.findViewById(R.id.tv_passLogin_acLogin));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlv_et_pass_acLogin).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rlv_verification_acLogin).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_forgetPass_acLogin).getVisibility());
        EditText pass = a.findViewById(R.id.et_pass_acLogin);
        // The eye icon toggles: the first press shows the password as plain text and the second
        // press masks it again.
        click(a.findViewById(R.id.iv_eye_acLogin));
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a.findViewById(R.id.iv_eye_acLogin));
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(a, R.id.et_phoneNum_acLogin, PHONE);
        type(a, R.id.et_pass_acLogin, PASSWORD);
        click(a.findViewById(R.id.bt_login_acLogin));
        waitFor("login", a::isFinishing);
        assertNull(nextStarted());
        assertEquals(200, sessionCode());
    }

    @Test
    public void linksOpenRegisterAgreementAndBack() throws Exception {
        LoginActivity a = login(0, false);
        click(a.findViewById(R.id.tv_agreement_acLogin));
        Activity agreement = open(nextStarted());
        ArrayList<View> found = new ArrayList<>();
        // The text must match exactly one view, which confirms that the agreement body, not just
        // its title, was rendered.
        agreement.getWindow().getDecorView().findViewsWithText(found, "一、账号", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        click(a.findViewById(R.id.tv_right_titleBarNoBg));
        RegisterActivity r = open(nextStarted());
        String phone = "13900139000";
        type(r, R.id.et_phoneNum_acRegister, phone);
        TextView getCode = r.findViewById(R.id.tv_getCode_acRegister);
        click(getCode);
        // The SMS request is asynchronous, so the test waits for the button to disable before it
        // reads the issued code.
        waitFor("sms", () -> !getCode.isEnabled());
        type(r, R.id.et_code_acRegister, server.lastSmsCode(phone));
        type(r, R.id.et_pass_acRegister, "abc123");
        click(r.findViewById(R.id.bt_register_acRegister));
        waitFor("register", r::isFinishing);
        // A successful registration also finishes the login screen underneath it, then opens
        // MainActivity.
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("学员9000", SharedPreferenceUtils.get("nickName", ""));
        assertEquals(200, sessionCode());
        // Logging in again with the new number and password proves the account was really created
        // on the server.
        assertTrue(passLogin(phone, "abc123").isFinishing());

        LoginActivity b = login(0, false);
        // Without isFinish, the title-bar back arrow opens MainActivity instead of only closing
        // the screen.
        click(b.findViewById(R.id.iv_back_titleBarNoBg));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        LoginActivity c = login(0, true);
        // With isFinish true, the hardware back key closes the screen and starts nothing.
        c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(c.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void findPasswordFromLoginChangesPassword() throws Exception {
        LoginActivity a = login(0, false);
        click(a.findViewById(R.id.tv_passLogin_acLogin));
        click(a.findViewById(R.id.tv_forgetPass_acLogin));
        Intent next = resetPassword(open(nextStarted()), "654321");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(passLogin(PHONE, "654321").isFinishing());
        LoginActivity old = passLogin(PHONE, PASSWORD);
        // The old password must now be refused, which shows the reset replaced it rather than
        // adding a second one.
        assertFalse(old.isFinishing());
        assertEquals("密码错误", lastToast());
    }

    @Test
    public void settingsChangePasswordReturnsThereAndLogOutEndsSession() throws Exception {
        loginAsStudent();
        MySetActivity set = open(new Intent(app, MySetActivity.class));
        click(set.findViewById(R.id.tv_changePass_acMySet));
        Intent next = resetPassword(open(nextStarted()), "654321");
        assertEquals(MySetActivity.class.getName(), next.getComponent().getClassName());
        // The token is kept before logout and put back afterwards, so the 401 below shows the
        // server ended the session, not just that the local flag was cleared.
        String token = (String) SharedPreferenceUtils.get("token", "");
        click(set.findViewById(R.id.tv_logOut_acMySet));
        waitFor("log out", set::isFinishing);
        assertFalse((Boolean) SharedPreferenceUtils.get("isLogin", false));
        SharedPreferenceUtils.put("token", token);
        assertEquals(401, sessionCode());
    }

    @Test
    public void buttonsFollowModeAndFields() throws Exception {
        LoginActivity a = login(0, false);
        View getCode = a.findViewById(R.id.tv_getVerificationCode);
        View loginButton = a.findViewById(R.id.bt_login_acLogin);
        type(a, R.id.et_phoneNum_acLogin, PHONE);
        assertTrue(getCode.isEnabled());
        assertFalse(loginButton.isEnabled());
        type(a, R.id.et_verification_acLogin, "1234");
        assertTrue(loginButton.isEnabled());
        // A 10-digit number is too short, which disables both the code button and the login button
        // even though a code is still filled in.
        type(a, R.id.et_phoneNum_acLogin, "1380013800");
        assertFalse(getCode.isEnabled());
        assertFalse(loginButton.isEnabled());
        type(a, R.id.et_phoneNum_acLogin, PHONE);
        click(a.findViewById(R.id.tv_passLogin_acLogin));
        // Switching login mode clears the other mode's field, so text typed for one mode never
        // counts in the other.
        assertEquals("", text(a, R.id.et_verification_acLogin));
        type(a, R.id.et_pass_acLogin, "12345");
        // A 5-character password keeps the button disabled while PASSWORD enables it, which sets
        // the minimum length the test relies on.
        assertFalse(loginButton.isEnabled());
        type(a, R.id.et_pass_acLogin, PASSWORD);
        assertTrue(loginButton.isEnabled());
        click(a.findViewById(R.id.tv_phoneLogin_acLogin));
        assertEquals("", text(a, R.id.et_pass_acLogin));
        assertFalse(loginButton.isEnabled());
        FindPassActivity f = open(new Intent(app, FindPassActivity.class));
        type(f, R.id.et_phoneNum_acFindPass, PHONE);
        type(f, R.id.et_phoneNum_acFindPass, "1380013800");
        assertFalse(f.findViewById(R.id.bt_login_acFindPass).isEnabled());
    }

    @Test
    public void refusedLoginsShowServerMessageAndStoreNothing() throws Exception {
        LoginActivity a = login(0, false);
        type(a, R.id.et_phoneNum_acLogin, PHONE);
        type(a, R.id.et_verification_acLogin, "abcd");
        click(a.findViewById(R.id.bt_login_acLogin));
        // The refusal arrives asynchronously, so the test waits for the server's toast text rather
        // than checking it at once.
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(passLogin("13700137000", PASSWORD).isFinishing());
        assertEquals("该手机号未注册", lastToast());
        assertFalse(a.isFinishing());
        assertNull(nextStarted());
        // Neither refused login may set isLogin or open another screen.
        assertFalse((Boolean) SharedPreferenceUtils.get("isLogin", false));
    }

    @Test
    public void findPassResendWaitsForCountdown() throws Exception {
        FindPassActivity f = open(new Intent(app, FindPassActivity.class));
        type(f, R.id.et_phoneNum_acFindPass, PHONE);
        click(f.findViewById(R.id.bt_login_acFindPass));
        // The first SMS starts the countdown; runTimer consumes that service intent, so any later
        // started service must be a new send.
        runTimer("CodeCome");
        CodeComeActivity c = open(nextStarted());
        String code = server.lastSmsCode(PHONE);
        click(f.findViewById(R.id.bt_login_acFindPass));
        // Pressing again during the countdown still opens the code page, but the unchanged code
        // shows that no second SMS was sent.
        assertEquals(CodeComeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(code, server.lastSmsCode(PHONE));
        tick(1);
        assertEquals("58后重新获取", text(c, R.id.tv_count_acCodeCome));
        assertFalse(c.findViewById(R.id.tv_count_acCodeCome).isEnabled());
        tick(58);
        assertEquals("重新获取", text(c, R.id.tv_count_acCodeCome));
        assertTrue(c.findViewById(R.id.tv_count_acCodeCome).isEnabled());
        click(f.findViewById(R.id.bt_login_acFindPass));
        // After 59 seconds the countdown is over, and the same button starts a fresh timer service
        // for a new SMS.
        waitFor("second sms", () -> shadowApp.peekNextStartedService() != null);
    }

    /** FindPassActivity → CodeComeActivity (wrong code, resend, right code) → ReSetPassActivity; the screen it opens. */
    private Intent resetPassword(FindPassActivity f, String newPass) throws Exception {
        // Returns the intent for the screen that ReSetPassActivity opens after saving, so callers
        // can check where the flow leads depending on where it began.
        type(f, R.id.et_phoneNum_acFindPass, PHONE);
        click(f.findViewById(R.id.bt_login_acFindPass));
        waitFor("code page", () -> shadowApp.peekNextStartedActivity() != null);
        // Drops the timer started by the first send, so that runTimer after the resend finds the
        // resend's own service intent.
        shadowApp.clearStartedServices();
        CodeComeActivity c = open(nextStarted());
        assertEquals("验证码已发送至 " + PHONE, text(c, R.id.tv_show_acCodeCome));
        // The code field is the second child of the verify group, and setting its text alone
        // starts the check, with no button press.
        EditText code = (EditText) ((ViewGroup) c.findViewById(R.id.verifyEdit_acCodeCome)).getChildAt(1);
        // Always types a code different from the one issued: "1111" if the real code is "0000",
        // otherwise "0000".
        code.setText("0000".equals(server.lastSmsCode(PHONE)) ? "1111" : "0000");
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));
        click(c.findViewById(R.id.tv_count_acCodeCome));
        runTimer("CodeCome");
        assertEquals("59后重新获取", text(c, R.id.tv_count_acCodeCome));
        code.setText(server.lastSmsCode(PHONE));
        waitFor("reset page", () -> shadowApp.peekNextStartedActivity() != null);
        Activity reset = open(nextStarted());
        // One character short of newPass, for example "54321" for "654321", which must leave the
        // save button disabled.
        type(reset, R.id.et_pass_acReset, newPass.substring(1));
        assertFalse(reset.findViewById(R.id.bt_login_acReset).isEnabled());
        type(reset, R.id.et_pass_acReset, newPass);
        click(reset.findViewById(R.id.bt_login_acReset));
        waitFor("reset", () -> shadowApp.peekNextStartedActivity() != null);
        return nextStarted();
    }

    private LoginActivity passLogin(String phone, String pass) throws Exception {
        LoginActivity a = login(0, true);
        click(a.findViewById(R.id.tv_passLogin_acLogin));
        type(a, R.id.et_phoneNum_acLogin, phone);
        type(a, R.id.et_pass_acLogin, pass);
        // Counting toasts before the click keeps an earlier toast from ending the wait; the wait
        // ends on either a finish or a new toast.
        int toasts = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.bt_login_acLogin));
        waitFor("login answer", () -> a.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return a;
    }

    /**
     * Fresh LoginActivity with the two extras that decide where it goes after success or back:
     * position for MainActivity and isFinish to only close.
     */
    private LoginActivity login(int position, boolean isFinish) throws Exception {
        return open(new Intent(app, LoginActivity.class).putExtra("position", position).putExtra("isFinish", isFinish));
    }

    /** Waits for the recorded CodeTimerService start, runs it and lets its first second pass. */
    private void runTimer(String action) {
        waitFor("timer start", () -> shadowApp.peekNextStartedService() != null);
        Intent timer = shadowApp.getNextStartedService();
        assertEquals(action, timer.getAction());
        // Robolectric records but does not run started services, so the timer is created and given
        // its start command here, flags 0 and start id 1.
        Robolectric.buildService(CodeTimerService.class, timer).create().startCommand(0, 1);
        tick(1);
    }

    private static int sessionCode() {
        // Blocks on the app's own API client and returns the profile answer's code: 200 while the
        // stored token is accepted, 401 once it is not.
        return RetrofitAPIManager.getInstance().getApiService().queryPersonal().blockingFirst().response().body().getCode();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Needs an explicit intent: the activity class is loaded from the component name, then
        // created, started and resumed by setup.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        // Fails at once on a disabled view, so a test cannot pass by pressing a button the user
        // could not press.
        assertTrue(v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(int seconds) {
        // Moves the paused main looper's clock forward, running countdown callbacks posted with
        // delays up to that many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
