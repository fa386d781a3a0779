package com.yc.contract;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.yc.contract.db.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against the web API stand-in, started once on a free port that
 * api.url points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        try {
            ApiServer api = new ApiServer(0, "stubs/apiserver/api-data.json");
            System.setProperty("api.url", "http://127.0.0.1:" + api.getPort() + "/api/v1/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity; it is destroyed after the test, so its EventBus subscriptions end. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Every template file shipped in the assets. */
    protected static int assetFileCount() {
        int count = 0;
        for (File dir : Objects.requireNonNull(new File("src/main/assets").listFiles())) {
            count += Objects.requireNonNull(dir.list()).length;
        }
        return count;
    }

    /** Runs the main looper until the condition holds (worker threads and HTTP answers post to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The row view at position of a laid-out list. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until MyApp's start-up import has stored every asset file. */
    protected static void waitForImport() {
        waitFor(() -> {
            DBHelper helper = new DBHelper(MyApp.context);
            int size = helper.getSize();
            helper.close();
            return size == assetFileCount();
        });
    }
}
