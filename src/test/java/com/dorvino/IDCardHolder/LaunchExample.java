/*
 * Runs the launcher path without naming a class. The package manager resolves the MAIN/LAUNCHER
 * intent for the app's package, the resolved activity is started, and its visible texts are
 * printed. Clicking shimmer_tv then follows the started intent to the next screen and prints that
 * one too.
 */
package com.dorvino.IDCardHolder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app in its host as a launcher would, and prints what each screen shows: the splash
 * with the promoted apps of stubs/firebase-database.json, then the start screen its image opens.
 * Run with: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        // The stub database file must be set before the splash starts, so that the screen reads
        // its promoted apps from the JSON.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, new File("stubs/firebase-database.json").getAbsolutePath());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // setClassName fills in the component that the resolver found, just as a launcher's intent
        // would carry it.
        Activity splash = show(Screens.start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
                main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)));

        splash.findViewById(R.id.shimmer_tv).performClick();
        show(Screens.next(splash));
    }

    private static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with every child under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews print nothing. A RecyclerView prints its item count, and then its bound
        // rows are walked like any other group's children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            System.out.println("  list of " + ((RecyclerView) view).getAdapter().getItemCount() + " items:");
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so the output follows the layout's
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
