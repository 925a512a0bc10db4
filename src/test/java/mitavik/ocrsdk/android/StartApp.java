/*
 * Brings up the app's launcher activity under Robolectric and prints its visible text, so the
 * start screen can be looked at without a device. The launch intent comes from the package
 * manager, so the manifest decides which activity starts. setup runs that activity through create,
 * start and resume before the view tree is walked.
 */
package mitavik.ocrsdk.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start under Robolectric, its host here: mvn -B test -Dtest=StartApp. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mitavik.ocrsdk.android");
        // The class name is loaded by reflection and narrowed to Activity, because buildActivity
        // needs a Class object. A package without a launcher activity would throw here.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(main, launcher).setup().get().getWindow().getDecorView());
    }

    static void print(View view) {
        // EditText is tested before TextView because it is a subclass. Fields print as their text
        // in brackets, followed by the hint.
        if (view instanceof EditText)
            System.out.println("[" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
        else if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
