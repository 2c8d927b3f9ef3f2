/*
 * The host's part under Robolectric: starts the server, signs in the seeded user (the sign-in
 * stand-in), launches the launcher, then taps the views named in -Dtaps (id names, or else the start
 * of a view's text, by space; "name=text" types into a field) in the top dialog or screen, following
 * the screens a tap opens. After each step it prints the visible texts and saves a screenshot under
 * target/screens.
 *   mvn test -Dtest=AppRunner -Dtaps="..."
 */
package com.pelbelia.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.main.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private int step;

    @Test
    public void run() throws Exception {
        AppServer.start();
        AppServer.signIn(AppServer.UID, AppServer.TOKEN);
        open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        show("start");
        String taps = System.getProperty("taps", "").trim();
        for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
            String[] kv = tap.split("=", 2);
            View root = top();
            View view = root.findViewById(id(kv[0]));
            if (view == null) {
                view = byText(root, kv[0]);
            }
            if (view == null) {
                System.out.println("no view " + kv[0] + " here");
                continue;
            }
            if (kv.length == 2) {
                ((TextView) view).setText(kv[1]);
            } else {
                view.performClick();
            }
            AppServer.settle();
            follow();
            show(tap);
        }
    }

    private int id(String name) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(name, "id", "com.pelbelia.main");
        return id != 0 ? id : res.getIdentifier(name, "id", "android");
    }

    private View byText(View view, String text) {
        View found = view instanceof TextView && ((TextView) view).getText().toString().startsWith(text) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = byText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup().get());
        AppServer.settle();
    }

    /** Opens what the last step started, and leaves the screens that it finished. */
    private void follow() throws ClassNotFoundException {
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next = Shadows.shadowOf(screens.peek()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("intent for another app: " + next);
                continue;
            }
            open(next);
        }
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            screens.pop();
        }
    }

    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return screens.peek().getWindow().getDecorView();
    }

    private void show(String what) throws Exception {
        View root = top();
        System.out.println("== " + step + " " + what + ": " + screens.peek().getClass().getSimpleName()
                + (root != screens.peek().getWindow().getDecorView() ? " + dialog" : ""));
        print(root);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        View screen = screens.peek().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (root != screen) {
            root.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step++ + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            System.out.println("  " + name + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
