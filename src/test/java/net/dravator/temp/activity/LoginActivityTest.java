package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.dravator.dangzeng.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.push.GexinTag;
import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.xinhua.analytics.analytics.AnalyticsAgent;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private NewsServer server;
    private Activity caller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Index 13 selects phone ("0") or email ("1") login, as the email test shows. It is
        // static, so it is reset here and in tearDown so that a "1" from one test does not reach
        // the next.
        TempHttpParams.appConfing[13] = "0";
        // Static values left from an earlier test are cleared, so the checks see only what this
        // test's login set.
        AnalyticsAgent.userId = null;
        GexinTag.getInstance(null).tag = null;
    }

    @After
    public void tearDown() {
        server.stop();
        TempHttpParams.appConfing[13] = "0";
    }

    /** Opens LoginActivity as the program does: started for a result by another screen. */
    private void open() {
        caller = Robolectric.setupActivity(Activity.class);
        LoginActivity.launcher(caller);
        // Only the intent captured from the caller is used, so LoginActivity gets the same extras
        // and request code as when launcher() starts it for real.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LoginActivity.LOGIN_REQUESTCODE, started.requestCode);
        login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
    }

    private void submit(String account, String pwd) {
        ((EditText) login.findViewById(R.id.etPhoneNum)).setText(account);
        ((EditText) login.findViewById(R.id.etUserPwd)).setText(pwd);
        login.findViewById(R.id.btnUserLogin).performClick();
    }

    /** Runs the main looper, its clock going on, until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        AppTestSupport.await(() -> {
            // idleFor moves the looper's clock on by 100 ms each round, so delayed tasks such as
            // hiding the alert do run. AppTestSupport.await alone only runs what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private String alertText() {
        ViewGroup alert = login.findViewById(R.id.alertView);
        // The message is the third child of the alert view, so this depends on the layout's child
        // order.
        return ((TextView) alert.getChildAt(2)).getText().toString();
    }

    private String errorText() {
        return ((TextView) login.findViewById(R.id.tvAlertError)).getText().toString();
    }

    @Test
    public void knownPhoneAccountLogsInAndReturnsSuccess() throws Exception {
        open();
        submit("13800138000", "abc12345");
        runUntil(login::isFinishing);

        // The activity sends as its result code the same value as the request code, with "login" =
        // "success" in the result intent.
        assertEquals(LoginActivity.LOGIN_REQUESTCODE, shadowOf(login).getResultCode());
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("login"));
        assertEquals(1001L, UIApplication.getInstance().getUserModel().getUserId());
        assertEquals("1001", AnalyticsAgent.userId);
        assertEquals("张伟", AnalyticsAgent.userName);
        assertEquals("tag_1001", GexinTag.getInstance(login).tag);
        // The server creates its statistics object only on the first CustomEvent request. The wait
        // therefore checks both the object and the "015" key before the count is read, and exactly
        // one such event is expected.
        runUntil(() -> server.data().has("statistics") && server.data().getAsJsonObject("statistics").has("015"));
        assertEquals(1, server.data().getAsJsonObject("statistics").get("015").getAsInt());
    }

    @Test
    public void wrongPasswordShowsLoginErrorAndStays() throws Exception {
        open();
        submit("13800138000", "wrongpass");
        // First the error text must appear, then the alert must hide again as the clock moves on.
        runUntil(() -> alertText().equals(login.getString(R.string.login_error)));
        runUntil(() -> login.findViewById(R.id.alertView).getVisibility() == View.GONE);

        assertFalse(login.isFinishing());
        assertNull(UIApplication.getInstance().getUserModel());
        // The button takes clicks again after the failed attempt.
        assertTrue(login.findViewById(R.id.btnUserLogin).isClickable());
    }

    @Test
    public void badInputAndOfflineGiveTheirMessageAndSendNothing() throws Exception {
        open();
        submit("", "abc12345");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        // An 11-digit number is still rejected, so the check is not on length alone. The next
        // number has 10 digits.
        submit("12345678901", "abc12345");
        assertEquals(login.getString(R.string.input_phone_error), errorText());
        submit("1380013800", "abc12345");
        assertEquals(login.getString(R.string.input_phone_error), errorText());

        submit("13800138000", "abc");
        assertEquals(login.getString(R.string.pwd_len_error), errorText());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so this submit stops at the
        // network check with a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit("13800138000", "abc12345");
        assertEquals(login.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        // Two seconds of looper time let the alert shown by the earlier input errors hide again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, login.findViewById(R.id.alertView).getVisibility());
        assertNull(UIApplication.getInstance().getUserModel());
    }

    @Test
    public void emailModeTakesTheEmailScreens() throws Exception {
        // Set before open() so the screen reads email mode when it is created.
        TempHttpParams.appConfing[13] = "1";
        open();
        assertEquals(login.getString(R.string.input_email_account),
                ((EditText) login.findViewById(R.id.etPhoneNum)).getHint().toString());

        // In email mode, the register button opens RegisterEmailActivity, and that screen's title
        // is checked below.
        login.findViewById(R.id.btnRegister).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterEmailActivity.class.getName(), register.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(RegisterEmailActivity.class, register).setup().get();
        assertEquals(login.getString(R.string.register_email_title),
                ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());

        login.findViewById(R.id.ibtnForgetPwd).performClick();
        assertEquals(ForgetPwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
