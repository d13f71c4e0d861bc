/*
 * open resolves an intent's target class by name and builds it through Robolectric's full setup,
 * so one helper serves both the package manager's launch intent and the intent that the launcher's
 * click recorded. The dictionary step also waits through DictionaryActivityTest.settle, so its
 * first page is listed before printing. print then walks the window's view tree depth first and
 * prints the text of each shown TextView.
 */
package com.pririren.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on Robolectric, run by the README's start command: opens the launcher screen as
 * Android's launcher does, taps its button, follows the activity that it starts and prints each
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity launcher = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        print(launcher);
        launcher.findViewById(com.pririren.medicaldictionary.R.id.open_dictionary).performClick();
        print(DictionaryActivityTest.settle((Dictionary_Activity) open(shadowOf(launcher).getNextStartedActivity())));
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // Class.forName throws if no such class exists, and asSubclass throws if the target is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // Hidden views and everything under them are skipped, so only the layout on screen is
        // printed.
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, so an untouched input box still shows
            // what it is for.
            System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
