/*
 * Resolves the launcher activity from the app's manifest and brings it through its lifecycle until
 * it is visible on a 360x640dp xhdpi screen. It then walks the view tree to print its texts and
 * draws the decor view into a bitmap. printTexts recurses depth first, so texts print in layout
 * order, and any view that is not visible is skipped together with its children. Native graphics
 * mode is what lets root.draw produce real pixels for the picture.
 */
package com.garretor.nguyenhuy.baothuc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would: the launcher intent of the installed manifest, its activity
 * brought up and shown. Prints the texts on the screen and writes target/start/screen.png.
 * Not a *Test, so `mvn test` leaves it out; README.md ("Start the app") gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity; getComponent below then throws and
        // the run fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher intent: " + launch);
        // Loads the class named by the intent's component; asSubclass throws ClassCastException if
        // it is not an Activity.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed in so the activity receives the intent a launcher would
        // send. visible() attaches the window so the decor view is laid out with a real size.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + cls.getSimpleName() + " (title \"" + activity.getTitle() + "\"):");
        printTexts(root);

        // The bitmap is sized from the laid-out root, which is the screen set by the qualifiers:
        // 360x640dp at 2 pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        // Creates target/start when it is missing. The result of mkdirs is not checked, so a
        // failure only surfaces when the stream opens.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * An EditText is printed even when empty, together with its hint. Other TextViews, Buttons
     * included, are printed only when they hold text. EditText is tested first because it is also
     * a TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("  [" + edit.getText() + "] (hint: " + edit.getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
