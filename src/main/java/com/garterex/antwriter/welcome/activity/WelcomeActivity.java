/*
 * Welcome screen that, on every onStart, routes checkDB() through CheckPermissionAop, checking
 * storage and phone-state permissions before the presenter checks the database and reads the saved
 * login token. checkDB() builds a join point from the static part set up in the static block,
 * wraps the activity and that join point in a CheckDBClosure, and hands it to the aspect. The
 * presenter call in checkDBBody runs only when the aspect runs that closure. The presenter then
 * calls navigateToMain or navigateToLogin, and each waits DELAY ms before fading into the next
 * screen and finishing this one.
 */
package com.garterex.antwriter.welcome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.login.activity.LoginActivity;
import com.garterex.antwriter.main.activity.MainActivity;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.utils.SystemBarUtils;
import com.garterex.antwriter.welcome.mvp.WelcomeContract;
import com.garterex.antwriter.welcome.mvp.WelcomePresenter;
import com.garterex.aspect.permission.CheckPermission;
import com.garterex.aspect.permission.CheckPermissionAop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WelcomeActivity extends SkinActivity implements WelcomeContract.View {

    /**
     * Milliseconds that both navigate methods wait before switching screens.
     */
    private static final long DELAY = 1000;

    // checkDB() 织入权限切面时使用的连接点静态信息
    private static JoinPoint.StaticPart sCheckDBStaticPart = null;

    private WelcomePresenter mPresenter;

    static {
        // Runs once at class load, so sCheckDBStaticPart is set before any checkDB() call builds a
        // join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WelcomeActivity.java", WelcomeActivity.class);
        // Describes the execution of checkDB(), which takes no parameters and returns void, as the
        // static part that every later join point shares.
        sCheckDBStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkDB", "com.garterex.antwriter.welcome.activity.WelcomeActivity", "", "", "",
                        "void"), 71);
    }

    @Override
    protected boolean fitBaseBackgroundColor() {
        return false;
    }

    @Override
    public int layoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.transparentNavBar(this);
    }

    @Override
    public void attachPresenter() {
        mPresenter = new WelcomePresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        // Uses the presenter created in attachPresenter, so it relies on that call having run
        // first.
        mPresenter.detach();
    }

    @Override
    public void renderWidgetsSkins() {

    }

    @CheckPermission(
            message = R.string.message_permission_check_db,
            permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            },
            finish = true)
    private void checkDB() {
        try {
            // A new join point per call binds this activity as both the executing object and the
            // target.
            JoinPoint joinPoint = Factory.makeJP(sCheckDBStaticPart, this, this);
            CheckPermissionAop aop = CheckPermissionAop.aspectOf();
            Object[] args = {this, joinPoint};
            // The state array {activity, join point} is in the order CheckDBClosure.run reads it.
            aop.checkPermission(new CheckDBClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect throws, checked or not, leaves unchanged through rethrow, so
            // checkDB() needs no throws clause.
            throw rethrow(throwable);
        }
    }

    // 权限检查通过后真正执行的 checkDB() 方法体
    static final void checkDBBody(WelcomeActivity activity, JoinPoint joinPoint) {
        // Static so the closure can call it with the activity it stored; mPresenter must already
        // be attached when the aspect lets the call through.
        activity.mPresenter.checkDBAndLaunch();
    }
    
    /**
     * Left empty without calling super, so back presses are ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this activity repeats both the permission check
        // and the database check.
        checkDB();
    }

    @Override
    public void navigateToMain(String token) {
        // After DELAY ms the token is forwarded to MainActivity as the EXTRA_TOKEN extra, and
        // this activity finishes.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_TOKEN, token);
            NavigateUtils.fadeInActivityAndFinishSelf(WelcomeActivity.this, intent);
        }, DELAY);
    }

    @Override
    public void navigateToLogin() {
        // Same delay as navigateToMain, but it passes the LoginActivity class instead of an
        // intent, so no token is forwarded; new Handler() posts to the looper of the thread
        // calling this.
        new Handler().postDelayed(
                () -> NavigateUtils.fadeInActivityAndFinishSelf(WelcomeActivity.this, LoginActivity.class),
                DELAY);
    }

    // 不声明受检异常地重新抛出任意 Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
