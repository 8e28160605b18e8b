/*
 * Drives an app under Robolectric as a device would. launch and open push an activity onto a stack
 * of controllers. step, which waitFor and settle call in a loop, sleeps 20 ms and idles the main
 * looper for the real time that passed. It then drains the services and activities the app started
 * or stopped since the last step. Started services are built once per class name, and their names
 * are copied into the ActivityManager's running list after each change. stack and requestCodes are
 * parallel lists: index i of each belongs to the same activity, so every push and removal must
 * touch both.
 */
package com.galdetia.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves undone: it creates each activity and service that the app
 * starts, hands a finished activity's result back, and runs the main looper with the clock moving as
 * real time passes, so the app's own threads and timers run as on a device.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * Back stack with the bottom activity first; the last entry is the one shown.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Request code for the stack entry at the same index; -1 when the starter wants no result
     * back.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Running services keyed by class name, in order of first start, which is also the order of
     * the reported running list.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Intents for activities outside the app (dialler, installer...), in the order started. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Wall time of the previous step or frame, so each step idles the looper by the real time
     * elapsed since then.
     */
    private long lastStep = System.currentTimeMillis();

    public AppHost() {
        // bindService creates the service, calls its onBind and hands that binder to onServiceConnected.
        System.setProperty("robolectric.bindRealServices", "true");
        // Frames come as the clock passes each vsync: an endless animation neither races the clock
        // ahead nor holds a step until it stops (Robolectric's default).
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        // -1 because the launcher activity returns its result to no one.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        return current();
    }

    /** Opens a screen as the app would with an explicit intent. */
    public Activity open(Class<? extends Activity> screen) {
        start(new Intent(app, screen), -1);
        return current();
    }

    public Activity current() {
        // Null once the last activity has finished and the stack is empty.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        // Looked up by class name, the same key startService stores under; null when the service
        // never ran or was destroyed.
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : (T) c.get();
    }

    /** Runs until the condition holds, or fails after the given seconds. */
    public void waitFor(double seconds, BooleanSupplier condition) {
        // The deadline is wall time, not the app's clock; 2.5 seconds gives 2500 ms. The condition
        // is tested before each step, so one that already holds returns without stepping.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The message names the shown screen and its texts, which shows where the app
                // stopped.
                throw new AssertionError("timed out on " + describe());
            }
            step();
        }
    }

    /** Runs until nothing new has been started for the given seconds, or for a minute at most. */
    public void settle(double quietSeconds) {
        // Each step that acts pushes quietUntil out again, but giveUp stays fixed. For example,
        // quietSeconds 8 with one act at 5 s runs to at least 13 s, and a busy app still returns
        // after 60 s.
        long quietUntil = System.currentTimeMillis() + (long) (quietSeconds * 1000);
        long giveUp = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < Math.min(quietUntil, giveUp)) {
            if (step()) {
                quietUntil = System.currentTimeMillis() + (long) (quietSeconds * 1000);
            }
        }
    }

    /** One round of the host's work; true when it started or finished something. */
    public boolean step() {
        boolean acted = false;
        try {
            // The sleep lets the app's own threads run and real time pass between steps.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        long now = System.currentTimeMillis();
        // At most 100 ms a step, so that a slow step cannot run the app's clock away from its work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(now - lastStep, 100)));
        lastStep = now;
        Intent intent;
        // Every queued start is handled; a start for a service that is already running only
        // delivers onStartCommand again.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            startService(intent);
            acted = true;
        }
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            // Stops are matched by class name; a stop for a service the host never started still
            // counts as acting.
            ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
                listRunningServices();
            }
            acted = true;
        }
        // as Android does, a service that called stopSelf is destroyed
        for (ServiceController<? extends Service> c : new ArrayList<>(services.values())) {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                services.values().remove(c);
                c.destroy();
                listRunningServices();
                acted = true;
            }
        }
        // Only one started activity is taken per step, so a chain of starts is spread over several
        // steps.
        StartedActivity started = nextStartedActivity();
        // An implicit intent that the package manager resolves to no activity is recorded in
        // outside and never started.
        if (started != null && started.intent.getComponent() == null
                && started.intent.resolveActivity(app.getPackageManager()) == null) {
            outside.add(started.intent);
            acted = true;
        } else if (started != null) {
            start(started.intent, started.requestCode);
            acted = true;
        }
        // Walks from the top down, so removing index i leaves the indices still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                finish(i);
                acted = true;
            }
        }
        return acted;
    }

    /**
     * Pairs a started intent with the request code its result goes back under; -1 means no result.
     */
    private static class StartedActivity {
        final Intent intent;
        final int requestCode;

        StartedActivity(Intent intent, int requestCode) {
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * Prefers the top activity's startActivityForResult record, because only that record carries
     * the request code.
     */
    private StartedActivity nextStartedActivity() {
        Activity top = current();
        if (top != null) {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(top).getNextStartedActivityForResult();
            if (r != null) {
                // The same start is also queued on the application; taking it here keeps it from
                // being handled a second time.
                shadowApp.getNextStartedActivity();
                // one started in a new task (a notification's) returns no result
                return new StartedActivity(r.intent,
                        (r.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 ? -1 : r.requestCode);
            }
        }
        // Otherwise a start made through the application context, which has no request code.
        Intent intent = shadowApp.getNextStartedActivity();
        return intent == null ? null : new StartedActivity(intent, -1);
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            try {
                // A service is created only on its first start; later starts reuse this
                // controller.
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, c);
            listRunningServices();
        }
        c.withIntent(intent).startCommand(0, 1);
    }

    /** What ActivityManager.getRunningServices reports: the services the host runs. */
    private void listRunningServices() {
        // Rebuilt from scratch each time, so the reported list matches services exactly, including
        // after removals.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private void start(Intent intent, int requestCode) {
        Activity top = current();
        // A finishing top is not paused or stopped here, because finish will tear it down.
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
            appVisible(top, false);
        }
        try {
            // An intent without a component is resolved through the package manager to find the
            // class to build.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.resolveActivity(app.getPackageManager()).getClassName();
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            // setup drives the new activity through create, start and resume and makes it visible.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            // The new window is drawn once before it is marked visible.
            frame();
            appVisible(current(), true);
            // Added only after the push succeeded, so both lists stay the same length.
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        // The check runs after the removal, so the removed entry was the top when its index equals
        // the new size; finishing index 2 of 3 leaves size 2.
        boolean wasTop = index == stack.size();
        Activity done = c.get();
        c.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // as Android does: onRestart and onStart, then onActivityResult, then onResume
            if (!below.get().isFinishing()) {
                below.restart();
            }
            // A request code of -1, from a plain start or a new-task start, delivers no result.
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
            // Checked again because onActivityResult may itself finish the activity below.
            if (!below.get().isFinishing()) {
                below.resume();
                frame();
                appVisible(below.get(), true);
            }
        }
    }

    /** The window manager's part: a started activity's window is shown, a stopped one's hidden. */
    private static void appVisible(Activity activity, boolean visible) {
        // getViewRootImpl is null for a window that was never attached, and then nothing is
        // dispatched.
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        if (root != null) {
            root.dispatchAppVisibility(visible);
        }
    }

    /** Draws the window that has just come up, as the next vsync would. */
    private void frame() {
        // Moves the app clock by one frame delay so the paused choreographer gives a frame.
        // lastStep is credited with the same amount so the next step does not count that time
        // twice.
        ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay());
        lastStep += ShadowChoreographer.getFrameDelay().toMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown screen: its activity and the texts a user sees on it. */
    public String describe() {
        Activity a = current();
        if (a == null) {
            return "(no screen)";
        }
        // A screen with one button reading OK gives "Name: [OK]".
        StringBuilder out = new StringBuilder(a.getClass().getSimpleName()).append(':');
        texts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // A hidden view and its whole subtree are skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty text falls back to the hint, so an empty input field shows its placeholder.
            if (t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.length() > 0) {
                out.append(" [").append(t).append(']');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Writes the shown screen as a PNG. */
    public void screenshot(File file) throws IOException {
        // Needs a shown activity; the bitmap takes the size of the laid-out decor view.
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
