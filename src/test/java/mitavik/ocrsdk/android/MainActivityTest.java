/*
 * Robolectric tests that drive the screens as a user would: helpers click views by their visible
 * text, type into fields by id, answer the image chooser with a test image, and read back files
 * and colours. Data passes between screens as in the app, through files in external storage,
 * shared preferences, the favourites database and started intents. The tests pull those intents
 * from the activity shadows and use them to build the next activity. getNextStartedActivity
 * removes the intent it returns, so a later assertNull means nothing new was started since.
 */
package mitavik.ocrsdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The main screen and the jobs it leads to: scan, manual input, compare and favourites. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Clicks the view that shows the given text, as a user would. */
    static void click(View view, String text) {
        // The search is depth-first and does not stop at the first hit, so every view with exactly
        // this text gets clicked. Buttons match because Button is a TextView.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            view.performClick();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                click(((ViewGroup) view).getChildAt(i), text);
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Answers the image chooser that the click opened with the given image. */
    static void chooseImage(MainActivity main, String button) throws Exception {
        // The shadow records the chooser intent instead of opening a chooser. receiveResult then
        // calls onActivityResult with the request code that intent was started with.
        click(main, button);
        ShadowActivity shadow = shadowOf(main);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        // A file Uri of the bundled test image, which the content resolver opens as it would a
        // picked image.
        Uri image = Uri.fromFile(new File(MainActivityTest.class.getResource("/zutaten.png").toURI()));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void chosenImageForAdditivesStartsResultsActivity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseImage(main, "Zusatzstoffe scannen");
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        File image = new File(results.getStringExtra("IMAGE_PATH"));
        // Equal sizes show that the copy in private storage is complete, not merely created.
        assertEquals(Files.size(new File(getClass().getResource("/zutaten.png").toURI()).toPath()), Files.size(image.toPath()));
        assertNotNull(results.getStringExtra("RESULT_PATH"));
        // A true flag proves this button went through scan(true).
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("analyse", false));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String saved(String name) throws Exception {
        // Reads with the platform default charset, which is enough for these ASCII numbers.
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()));
    }

    @Test
    public void manualValuesAreSavedAsProductOneAndTwo() throws Exception {
        manual activity = Robolectric.buildActivity(manual.class).setup().get();
        type(activity, R.id.input_brennwert, "1500");
        type(activity, R.id.input_kohlenhydrate, "60");
        type(activity, R.id.input_zucker, "22");
        type(activity, R.id.input_fette, "12.5");
        type(activity, R.id.input_eiweise, "7.5");
        click(activity, "Als Produkt 1 speichern");
        // Each field is parsed to a float and written back, so 1500 is saved as 1500.0. The order
        // is energy, carbohydrates, sugar, fat, protein.
        assertEquals("1500.0 60.0 22.0 12.5 7.5", saved("data1.txt"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        type(activity, R.id.input_brennwert, "900");
        click(activity, "Als Produkt 2 speichern");
        // Only energy was retyped, so the other four values carry over from the fields of the
        // first save.
        assertEquals("900.0 60.0 22.0 12.5 7.5", saved("data2.txt"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // an empty field or a failed write saves nothing and stays on the screen
        type(activity, R.id.input_zucker, "");
        click(activity, "Als Produkt 1 speichern");
        // data1 still holds the first save, so the empty sugar field stopped the write.
        assertEquals("1500.0 60.0 22.0 12.5 7.5", saved("data1.txt"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, R.id.input_zucker, "22");
        File data2 = new File(Environment.getExternalStorageDirectory(), "data2.txt");
        // Putting a directory in place of data2.txt makes the write fail while all five fields are
        // valid. This separates the failure case from the empty-field case.
        assertTrue(data2.delete() && data2.mkdir());
        click(activity, "Als Produkt 2 speichern");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Saves two products, sets need and target on the main screen and opens compare from there. */
    static compare compare(String target) throws Exception {
        // Product 1 has more energy and less sugar and fat than product 2, with equal
        // carbohydrates and protein. Each colour checked below therefore follows from a single
        // comparison.
        File dir = Environment.getExternalStorageDirectory();
        Files.write(new File(dir, "data1.txt").toPath(), "1500.0 60.0 22.0 12.5 7.5".getBytes());
        Files.write(new File(dir, "data2.txt").toPath(), "1000.0 60.0 30.0 20.0 7.5".getBytes());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.input_gesamtUmsatz, "2000");
        // target is the radio button's text; clicking it sets the RadioGroup that startCompare
        // reads.
        click(main, target);
        click(main, "Vergleichen");
        // compare is built from the intent that MainActivity started, just as the app opens it.
        return Robolectric.buildActivity(compare.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static int colour(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    static boolean green(int colour) {
        // Any shade from pale to full green passes. White fails both checks, because its red and
        // green channels are both 255.
        return Color.green(colour) == 255 && Color.red(colour) < 255;
    }

    static boolean red(int colour) {
        return Color.red(colour) == 255 && Color.green(colour) < 255;
    }

    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void compareShowsShareOfDailyNeedAndColoursByTarget() throws Exception {
        compare muscle = compare("Muskelaufbau");
        // 2000 kcal are 8368.2 kJ
        assertEquals("1500.0kJ", shown(muscle, R.id.brennwert_1_1));
        // 1500 / 8368.2 is 0.17925, which is shown rounded to two places as 17.93%.
        assertEquals("17.93%", shown(muscle, R.id.brennwert_1_2));
        assertEquals("30.0g", shown(muscle, R.id.zucker_2_1));
        assertEquals("10.91%", shown(muscle, R.id.zucker_2_2));
        assertEquals("12.5g", shown(muscle, R.id.fette_1_1));
        assertEquals("18.94%", shown(muscle, R.id.fette_1_2));
        assertTrue(green(colour(muscle, R.id.brennwert_layout_1)));
        assertTrue(red(colour(muscle, R.id.brennwert_layout_2)));
        assertTrue(green(colour(muscle, R.id.fette_layout_1)));
        assertTrue(red(colour(muscle, R.id.fette_layout_2)));
        // Both products have 60 g of carbohydrates, and equal values stay white.
        assertEquals(Color.WHITE, colour(muscle, R.id.kohlenhydrate_layout_1));
        assertEquals(Color.WHITE, colour(muscle, R.id.kohlenhydrate_layout_2));

        compare diet = compare("Diät");
        // For diet the energy colours swap, so the lower energy of product 2 is now green.
        assertTrue(red(colour(diet, R.id.brennwert_layout_1)));
        assertTrue(green(colour(diet, R.id.brennwert_layout_2)));
        // For diet, product 1's 22 g of sugar against 30 g shows as green.
        assertTrue(green(colour(diet, R.id.zucker_layout_1)));
        assertEquals(Color.WHITE, colour(diet, R.id.eiweiße_layout_1));
        // the strongest shades from a gap of 25.5 points on
        assertEquals(Color.rgb(255, 0, 0), diet.compareRed(0, 30));
        assertEquals(Color.rgb(0, 255, 0), diet.compareGreen(30, 0));

        // with no need or no product 2 there is nothing to compare
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty need stops startCompare at the parse, so no activity is started.
        type(main, R.id.input_gesamtUmsatz, "");
        click(main, "Vergleichen");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "data2.txt").delete());
        // With data2.txt gone, compare finishes itself on creation.
        assertTrue(Robolectric.buildActivity(compare.class).setup().get().isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy mode decodes no image file
    public void savedFavouritesAreListedAndOpenInSingleFav() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.favName, "Müsli");
        chooseImage(main, "Favorit speichern");
        type(main, R.id.favName, "Joghurt");
        chooseImage(main, "Favorit speichern");
        // Each chosen image adds a row and reloads the list, so two saves give two entries.
        assertEquals(2, ((ListView) main.findViewById(R.id.listFavs)).getAdapter().getCount());

        // A fresh MainActivity reads the list from the database again. This shows the favourites
        // were stored, not only held in memory.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.listFavs);
        // Index 1 is Joghurt because the rows come back in insertion order.
        assertEquals("Joghurt", list.getAdapter().getItem(1));
        // performItemClick calls the listener, which sets MainActivity.favImages1 and starts
        // SingleFav.
        list.performItemClick(null, 1, 1);
        SingleFav fav = Robolectric.buildActivity(SingleFav.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("Joghurt", shown(fav, R.id.singleFavText));
        // A non-null drawable means the image view received the saved image.
        assertNotNull(((android.widget.ImageView) fav.findViewById(R.id.singleFavImg)).getDrawable());
    }
}
