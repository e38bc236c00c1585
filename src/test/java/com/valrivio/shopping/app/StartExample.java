/*
 * Builds the launcher activity with a MAIN intent and reads the Intent it started. It then builds
 * and shows the screen that Intent names. Finally it walks that screen's view tree for texts and
 * renders the decor view into an ARGB bitmap saved as PNG.
 */
package com.valrivio.shopping.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.shopping.app.bussiness.deeplinking.entryactivity.DeepLinkEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the program as Android would, with Robolectric as the host: the launcher from the manifest,
 * then the screen it opens. Prints that screen's texts and writes its picture to
 * target/start-screen.png. Run: mvn -B -o test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(DeepLinkEntryActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // This is the Intent the launcher started during setup. If none was started it is null,
        // and the next line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The class is loaded by name from the Intent's component, so whichever screen the
        // launcher chooses is the one built.
        Class<Activity> screenClass = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        // visible() attaches the decor view to a window so it is measured and laid out.
        // createBitmap below needs a width and height above zero.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().visible().get();

        System.out.println("Screen: " + screenClass.getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Depth-first: a TextView's text is printed before its children's. Only each view's own
     * visibility is checked, so a visible TextView inside a hidden parent is still printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
