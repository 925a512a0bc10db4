/*
 * Shows one favourite's image and name, both taken from the static MainActivity.favImages1, which
 * must be set before this activity starts or reading it fails. returnToMain opens a new
 * MainActivity rather than finishing this one.
 */
package mitavik.ocrsdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SingleFav extends Activity{

    DataBaseHandler dbHandler;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fav_activity);

        ImageView singleFavImg = (ImageView) findViewById(R.id.singleFavImg);
        TextView singleFavText = (TextView) findViewById(R.id.singleFavText);

        // Shared static state: whatever favourite MainActivity last stored there is shown.
        FavImages favImages = MainActivity.favImages1;
        singleFavImg.setImageURI(favImages.getImagePath());
        singleFavText.setText(favImages.getImageName());

    }


    public void returnToMain(View view){
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
    }
}
