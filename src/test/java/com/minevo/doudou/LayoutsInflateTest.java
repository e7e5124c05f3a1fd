/*
 * Checks that the app's own layouts inflate. It lists the layout ids in R by reflection, keeps
 * those with an XML file under src/main/res/layout, inflates each into a fresh parent and collects
 * every failure, so one run reports all broken layouts together.
 */
package com.minevo.doudou;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app's own res/layout inflates in an AppCompat-themed activity. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyOwnLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            // R.layout also holds layouts from libraries, and this file check leaves them out; the
            // path is relative to the working directory, so the test must run from the module
            // folder.
            if (!new File("src/main/res/layout/" + name + ".xml").exists()) {
                continue;
            }
            checked++;
            try {
                FrameLayout parent = new FrameLayout(activity);
                // Attaching to a parent lets the layout's root get layout params from it, as on a
                // real screen.
                inflater.inflate(field.getInt(null), parent, true);
            } catch (Throwable e) {
                Throwable cause = e;
                // Inflation errors wrap the underlying failure, so the innermost cause is the one
                // reported.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                StringWriter trace = new StringWriter();
                cause.printStackTrace(new PrintWriter(trace));
                // Only the first six lines of that trace are kept, keeping the report short.
                failures.add(name + ": " + e + "\n  cause: " + trace.toString().lines().limit(6)
                        .reduce((a, b) -> a + "\n  " + b).orElse(""));
            }
        }
        System.out.println("layouts checked: " + checked);
        // The failure message joins every collected failure, so a failing run shows them all at
        // once.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
