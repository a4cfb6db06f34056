package com.welsalor.game;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.welsalor.game.activity.GameActivity;
import com.welsalor.game.activity.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import unnamed.PrefsHelper;

// Starts the app as Android's launcher does, under Robolectric, printing its Logcat: a first
// launch, then a later one. Not a test (mvn test -Dtest=Start); the tests use its steps.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        System.out.println("==== First launch");
        firstLaunch();
        System.out.println("==== Later launch");
        laterLaunch();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(GameApplication.instance, SplashAdActivity.class);
    }

    static SplashAdActivity launch() {
        return Robolectric.buildActivity(SplashAdActivity.class, launcher()).setup().get();
    }

    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    // The user taps 同意 and allows the permission.
    static ActivityController<GameActivity> firstLaunch() {
        SplashAdActivity splash = launch();
        tap(AlertDialog.BUTTON_POSITIVE);
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        shadowOf(GameApplication.instance).grantPermissions(READ_PHONE_STATE);
        splash.onRequestPermissionsResult(1024, new String[]{READ_PHONE_STATE}, new int[]{0});
        return follow(splash, GameActivity.class);
    }

    // The process starts anew after the first run; the splash ad closes by itself.
    static ActivityController<GameActivity> laterLaunch() {
        PrefsHelper.putBoolean(GameApplication.instance, "first_open_key", false);
        GameApplication.instance.onCreate();
        SplashAdActivity splash = launch();
        idle(3000);
        return follow(splash, GameActivity.class);
    }

    // The click comes through the main looper.
    static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
