/*
 * Shows a side-by-side comparison of two foods. It reads two space-separated lists of numbers from
 * data1.txt and data2.txt in external storage, shows the first five values of each with units, and
 * gives each as a percentage of a daily amount derived from the saved preference gesamtUmsatz.
 * onCreate reads both files through readFile and hands the two arrays to ausgabe, which fills the
 * shared prozent table and the text views. Then, depending on the "target" preference ("muscle" or
 * "diet"), ausgabe tints each row pair green or red. The tint strength comes from compareRed and
 * compareGreen, which turn the percentage gap into a colour built by getIntFromColor.
 */
package mitavik.ocrsdk.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * As an Activity it is created by the system through the public no-argument constructor, which
 * then calls onCreate; prozent lives as long as this instance.
 */
public class compare extends Activity {
	/* Menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true makes the inflated menu shown.
		return true;
	}
	
	/* Zielmenge */
	float[][] prozent;
	
	public compare(){
		// Rows follow the block order in ausgabe (brennwert, kohlenhydrate, zucker, fette,
		// eiweiße), with column 0 for data1 and column 1 for data2. ausgabe fills the table before
		// the colour code reads it, and each entry is a percentage rounded to two decimals.
		prozent = new float[5][2];
	}
	
	/* This is executed if the Activity is created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ausgabe calls findViewById, which would otherwise return
		// null for every id.
		setContentView(R.layout.activity_compare_results);
		
		/* Read the compare data and create float arrays out of this */
		String text = readFile("data1.txt");
		// An empty or missing file has nothing to compare; the screen closes.
		if (text.trim().length() == 0) {
			finish();
			return;
		}
		
		// The file is split on single spaces only. The newline appended by readFile stays on the
		// last token, but Float.parseFloat trims whitespace, so "12.5\n" still parses.
		String[] data1_temp = text.split(" ");
		float[] data1 = new float[15];
		// Only indices 0 to 4 are used later, and fewer tokens leave the rest at 0. More than 15
		// tokens throw ArrayIndexOutOfBoundsException. A token that is not a number, including the
		// empty token that two spaces in a row produce, throws NumberFormatException, so onCreate
		// fails.
		for(int x=0;x<data1_temp.length;x++){
			data1[x] = Float.parseFloat(data1_temp[x]);
		}
		
		// data2.txt follows the same rules as data1.txt; if it cannot be read, readFile shows its
		// toast and the screen closes even though data1 was already parsed.
		text = readFile("data2.txt");
		if (text.trim().length() == 0) {
			finish();
			return;
		}
		
		String[] data2_temp = text.split(" ");
		float[] data2 = new float[15];
		for(int x=0;x<data2_temp.length;x++){
			data2[x] = Float.parseFloat(data2_temp[x]);
		}
		
		/* Fill in the data and compare the values */
		ausgabe(data1,data2);
	}
	
	/* This function runs through the whole values. */
	public void ausgabe(float[] data1,float[] data2){
		TextView textview;
		String output;
		LinearLayout layer;
		
		/* Read the shared preferences with the target of the diagram */
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Only the exact strings "muscle" and "diet" lead to colouring; the default "" or any
		// other value leaves the row backgrounds as the layout defines them.
		String target = mPrefs.getString("target", "");
		
		/* Initialize the colors for the comparison */
		int red = getIntFromColor(199,41,41);
		int white = getIntFromColor(255,255,255);
		int green = getIntFromColor(72,182,31);

		/* Declare the DecimalFormat for the percentage */
		DecimalFormat df = new DecimalFormat("##.00");
		
		/* Create the variable, where the data of the search gets saved. */
		double gesamtBedarf = mPrefs.getFloat("gesamtUmsatz", 0);
		// For example, a saved gesamtUmsatz of 2000 gives about 8368.2. If the preference is unset
		// it stays 0, and the divisions below give Infinity or NaN, which Math.round turns into
		// Long.MAX_VALUE or 0.
		gesamtBedarf = gesamtBedarf/0.239;

	    /* Zielmenge Kalorien*/
	    textview = ((TextView)findViewById(R.id.brennwert_1_2));
	    // The ratio times 100 gives a percentage, and multiplying by 100 again before Math.round
	    // keeps two decimals. Dividing the long by 100.0f gives a float again. With gesamtBedarf
	    // 8368.2 and 836.82 in data1[0] the text becomes "10.0%".
	    prozent[0][0] = Math.round(((data1[0]/gesamtBedarf)*100)*100)/100.0f;
	    output = String.valueOf(prozent[0][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.brennwert_2_2));
        prozent[0][1] = Math.round(((data2[0]/gesamtBedarf)*100)*100)/100.0f;
	    output = String.valueOf(prozent[0][1]);
        textview.setText(output + "%");
	          
          
		/* Zielmenge Kohlenhydrate*/
	    textview = ((TextView)findViewById(R.id.kohlenhydrate_1_2));
	    // The value is divided by 0.25 and by 0.239 and measured against 55 percent of
	    // gesamtBedarf. With gesamtBedarf 8368.2 and 50 in data1[1], this gives 50/0.25 = 200 and
	    // 200/0.239 ≈ 836.82. Against 4602.51 that is a ratio of about 0.1818, shown as 18.18.
	    prozent[1][0] = Math.round(data1[1]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[1][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.kohlenhydrate_2_2));
        prozent[1][1] = Math.round(data2[1]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[1][1]);
        textview.setText(output + "%");
	          
		/* Zielmenge Zucker */
	    textview = ((TextView)findViewById(R.id.zucker_1_2));
	    // zucker uses the kohlenhydrate formula unchanged, including the 55 percent share.
	    prozent[2][0] = Math.round(data1[2]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[2][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.zucker_2_2));
        prozent[2][1] = Math.round(data2[2]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[2][1]);
        textview.setText(output + "%");
          
		/* Zielmenge Fett */
	    textview = ((TextView)findViewById(R.id.fette_1_2));
	    // fette divides by 0.11 instead of 0.25 and compares against a 30 percent share. With
	    // gesamtBedarf 8368.2, 20 in data1[3] gives 20/0.11/0.239 ≈ 760.75 against 2510.46, shown
	    // as 30.3.
	    prozent[3][0] = Math.round(data1[3]/0.11/0.239/(gesamtBedarf/100*30)*100*100)/100.0f;
	    output = String.valueOf(prozent[3][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.fette_2_2));
        prozent[3][1] = Math.round(data2[3]/0.11/0.239/(gesamtBedarf/100*30)*100*100)/100.0f;
	    output = String.valueOf(prozent[3][1]);
        textview.setText(output + "%");
	          
		/* Zielmenge Eiweiße */
	    textview = ((TextView)findViewById(R.id.eiweiße_1_2));
	    // eiweiße divides by 0.25 like kohlenhydrate but uses a 15 percent share, so the same gram
	    // value shows a percentage 55/15 times higher than under kohlenhydrate.
	    prozent[4][0] = Math.round(data1[4]/0.25/0.239/(gesamtBedarf/100*15)*100*100)/100.0f;
	    output = String.valueOf(prozent[4][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.eiweiße_2_2));
        prozent[4][1] = Math.round(data2[4]/0.25/0.239/(gesamtBedarf/100*15)*100*100)/100.0f;
	    output = String.valueOf(prozent[4][1]);
        textview.setText(output + "%");
		      
		/*====================================*/
        
        /* Fill in the numbers to the textviews */
        textview = ((TextView)findViewById(R.id.brennwert_1_1));
        // Raw values are shown through String.valueOf of the float, so 250 appears as "250.0kJ";
        // only indices 0 to 4 of each array are displayed.
        output = String.valueOf(data1[0]);
        textview.setText(output + "kJ");
        
        textview = ((TextView)findViewById(R.id.brennwert_2_1));
        output = String.valueOf(data2[0]);
        textview.setText(output + "kJ");
        
        textview = ((TextView)findViewById(R.id.kohlenhydrate_1_1));
        output = String.valueOf(data1[1]);
        textview.setText(output + "g");
        
        textview = ((TextView)findViewById(R.id.kohlenhydrate_2_1));
        output = String.valueOf(data2[1]);
        textview.setText(output + "g");
        
        textview = ((TextView)findViewById(R.id.zucker_1_1));
        output = String.valueOf(data1[2]);
        textview.setText(output + "g");
        
        textview = ((TextView)findViewById(R.id.zucker_2_1));
        output = String.valueOf(data2[2]);
        textview.setText(output + "g");
        
        textview = ((TextView)findViewById(R.id.fette_1_1));
        output = String.valueOf(data1[3]);
        textview.setText(output + "g");
        
        textview = ((TextView)findViewById(R.id.fette_2_1));
        output = String.valueOf(data2[3]);
        textview.setText(output + "g");
        
        textview = ((TextView)findViewById(R.id.eiweiße_1_1));
        output = String.valueOf(data1[4]);
        textview.setText(output + "g");
        
        textview = ((TextView)findViewById(R.id.eiweiße_2_1));
        output = String.valueOf(data2[4]);
        textview.setText(output + "g");
	
		// In this branch the larger value gets green and the smaller red, except for fat, where
		// the smaller value gets green. Equal values give both rows the colour white. The
		// shade depends on the percentage gap, not on the raw gap.
		if(target.equals("muscle")) {
		    /* Compare the data in data 1 with data of data2 and mark a red or green
		     * for the products (bigger/small)
		     * Brennwert */
			if(data1[0]>data2[0]){
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_2);
				// Both calls get the same pair of percentages, so the red and green rows have
				// equal strength; a gap of 3 points gives (255,225,225) and (225,255,225).
				layer.setBackgroundColor(compareRed(prozent[0][0],prozent[0][1]));
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[0][0],prozent[0][1]));
			} else if(data1[0]==data2[0]) {
				// Equality is an exact float comparison of the raw values, not the percentages. A
				// NaN in either array fails both tests and falls to the else branch.
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[0][0],prozent[0][1]));
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_1);
				layer.setBackgroundColor(compareRed(prozent[0][0],prozent[0][1]));
			}
			
			/* Kohlenhydrate */
			if(data1[1]>data2[1]){
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_2);
				layer.setBackgroundColor(compareRed(prozent[1][0],prozent[1][1]));
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[1][0],prozent[1][1]));
			} else if(data1[1]==data2[1]) {
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[1][0],prozent[1][1]));
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_1);
				layer.setBackgroundColor(compareRed(prozent[1][0],prozent[1][1]));
			}
			
			/* Zucker */
			if(data1[2]>data2[2]){
				layer = (LinearLayout) findViewById(R.id.zucker_layout_2);
				layer.setBackgroundColor(compareRed(prozent[2][0],prozent[2][1]));
				layer = (LinearLayout) findViewById(R.id.zucker_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[2][0],prozent[2][1]));
			} else if(data1[2]==data2[2]) {
				layer = (LinearLayout) findViewById(R.id.zucker_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.zucker_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.zucker_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[2][0],prozent[2][1]));
				layer = (LinearLayout) findViewById(R.id.zucker_layout_1);
				layer.setBackgroundColor(compareRed(prozent[2][0],prozent[2][1]));
			}
			
			/* Fette */
			if(data1[3]<data2[3]){
				layer = (LinearLayout) findViewById(R.id.fette_layout_2);
				layer.setBackgroundColor(compareRed(prozent[3][0],prozent[3][1]));
				layer = (LinearLayout) findViewById(R.id.fette_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[3][0],prozent[3][1]));
			} else if(data1[3]==data2[3]) {
				layer = (LinearLayout) findViewById(R.id.fette_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.fette_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.fette_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[3][0],prozent[3][1]));
				layer = (LinearLayout) findViewById(R.id.fette_layout_1);
				layer.setBackgroundColor(compareRed(prozent[3][0],prozent[3][1]));
			}
			
			/* Eiweiße */
			if(data1[4]>data2[4]){
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_2);
				layer.setBackgroundColor(compareRed(prozent[4][0],prozent[4][1]));
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[4][0],prozent[4][1]));
			} else if(data1[4]==data2[4]) {
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[4][0],prozent[4][1]));
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_1);
				layer.setBackgroundColor(compareRed(prozent[4][0],prozent[4][1]));
			}
		}
	
		// This is not an else of the muscle test, but the two strings cannot both match, so at
		// most one branch colours the rows. Here the smaller value gets green for brennwert,
		// kohlenhydrate, zucker and fette, while eiweiße keeps the larger-is-green test.
		if(target.equals("diet")) {
	       /* Compare the data in data 1 with data of data2 and mark a red or green
		    * for the products (smaller/big) */
			 /* Brennwert */
			if(data1[0]<data2[0]){
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_2);
				layer.setBackgroundColor(compareRed(prozent[0][0],prozent[0][1]));
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[0][0],prozent[0][1]));
			} else if(data1[0]==data2[0]) {
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[0][0],prozent[0][1]));
				layer = (LinearLayout) findViewById(R.id.brennwert_layout_1);
				layer.setBackgroundColor(compareRed(prozent[0][0],prozent[0][1]));
			}
			
			/* Kohlenhydrate */
			if(data1[1]<data2[1]){
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_2);
				layer.setBackgroundColor(compareRed(prozent[1][0],prozent[1][1]));
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[1][0],prozent[1][1]));
			} else if(data1[1]==data2[1]) {
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[1][0],prozent[1][1]));
				layer = (LinearLayout) findViewById(R.id.kohlenhydrate_layout_1);
				layer.setBackgroundColor(compareRed(prozent[1][0],prozent[1][1]));
			}
			
			/* zucker */
			if(data1[2]<data2[2]){
				layer = (LinearLayout) findViewById(R.id.zucker_layout_2);
				layer.setBackgroundColor(compareRed(prozent[2][0],prozent[2][1]));
				layer = (LinearLayout) findViewById(R.id.zucker_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[2][0],prozent[2][1]));
			} else if(data1[2]==data2[2]) {
				layer = (LinearLayout) findViewById(R.id.zucker_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.zucker_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.zucker_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[2][0],prozent[2][1]));
				layer = (LinearLayout) findViewById(R.id.zucker_layout_1);
				layer.setBackgroundColor(compareRed(prozent[2][0],prozent[2][1]));
			}
			
			/* fette */
			if(data1[3]<data2[3]){
				layer = (LinearLayout) findViewById(R.id.fette_layout_2);
				layer.setBackgroundColor(compareRed(prozent[3][0],prozent[3][1]));
				layer = (LinearLayout) findViewById(R.id.fette_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[3][0],prozent[3][1]));
			} else if(data1[3]==data2[3]) {
				layer = (LinearLayout) findViewById(R.id.fette_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.fette_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.fette_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[3][0],prozent[3][1]));
				layer = (LinearLayout) findViewById(R.id.fette_layout_1);
				layer.setBackgroundColor(compareRed(prozent[3][0],prozent[3][1]));
			}
			
			/* Eiweiße */
			if(data1[4]>data2[4]){
				// This is the same test as in the muscle branch: with 12 in data1[4] and 8 in
				// data2[4], row 1 turns green and row 2 red.
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_2);
				layer.setBackgroundColor(compareRed(prozent[4][0],prozent[4][1]));
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_1);
				layer.setBackgroundColor(compareGreen(prozent[4][0],prozent[4][1]));
			} else if(data1[4]==data2[4]) {
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_2);
				layer.setBackgroundColor(white);
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_1);
				layer.setBackgroundColor(white);
			} else {
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_2);
				layer.setBackgroundColor(compareGreen(prozent[4][0],prozent[4][1]));
				layer = (LinearLayout) findViewById(R.id.eiweiße_layout_1);
				layer.setBackgroundColor(compareRed(prozent[4][0],prozent[4][1]));
			}
		
		}
		/* Fill in the prozents */
	    textview = ((TextView)findViewById(R.id.brennwert_1_2));
	    // This pass repeats the first block with the same inputs, so prozent and the texts end
	    // with the same values. The colours above were chosen from the first-pass values, so any
	    // change to a formula has to be made in both places to keep text and colour in step.
	    prozent[0][0] = Math.round(((data1[0]/gesamtBedarf)*100)*100)/100.0f;
	    output = String.valueOf(prozent[0][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.brennwert_2_2));
        prozent[0][1] = Math.round(((data2[0]/gesamtBedarf)*100)*100)/100.0f;
	    output = String.valueOf(prozent[0][1]);
        textview.setText(output + "%");
	          
          
		/* Zielmenge Kohlenhydrate */
	    textview = ((TextView)findViewById(R.id.kohlenhydrate_1_2));
	    prozent[1][0] = Math.round(data1[1]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[1][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.kohlenhydrate_2_2));
        prozent[1][1] = Math.round(data2[1]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[1][1]);
        textview.setText(output + "%");
	          
		/* Zielmenge Zucker */
	    textview = ((TextView)findViewById(R.id.zucker_1_2));
	    prozent[2][0] = Math.round(data1[2]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[2][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.zucker_2_2));
        prozent[2][1] = Math.round(data2[2]/0.25/0.239/(gesamtBedarf/100*55)*100*100)/100.0f;
	    output = String.valueOf(prozent[2][1]);
        textview.setText(output + "%");
          
		/* Zielmenge Fett */
	    textview = ((TextView)findViewById(R.id.fette_1_2));
	    prozent[3][0] = Math.round(data1[3]/0.11/0.239/(gesamtBedarf/100*30)*100*100)/100.0f;
	    output = String.valueOf(prozent[3][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.fette_2_2));
        prozent[3][1] = Math.round(data2[3]/0.11/0.239/(gesamtBedarf/100*30)*100*100)/100.0f;
	    output = String.valueOf(prozent[3][1]);
        textview.setText(output + "%");
	          
		/* Zielmenge eiweiße */
	    textview = ((TextView)findViewById(R.id.eiweiße_1_2));
	    prozent[4][0] = Math.round(data1[4]/0.25/0.239/(gesamtBedarf/100*15)*100*100)/100.0f;
	    output = String.valueOf(prozent[4][0]);
        textview.setText(output + "%");
        textview = ((TextView)findViewById(R.id.eiweiße_2_2));
        prozent[4][1] = Math.round(data2[4]/0.25/0.239/(gesamtBedarf/100*15)*100*100)/100.0f;
	    output = String.valueOf(prozent[4][1]);
        textview.setText(output + "%");
	}
	
	/* This function reads a file an returns the text of that fiele */
	public String readFile(String fileName) {
		 // Files are looked up directly in the root of the external storage directory.
		 File sdcard = Environment.getExternalStorageDirectory();

	      //Get the text file
	      File file = new File(sdcard,fileName);

	      //Read text from file
	      StringBuilder text = new StringBuilder();

	      // Each line gets a trailing '\n', so a one-line file "1 2 3" comes back as "1 2 3\n". If
	      // the file cannot be opened or read, a long toast shows the file name and the exception
	      // message. The method then returns whatever was appended before the failure, which is
	      // empty when opening failed.
	      try {
	         BufferedReader br = new BufferedReader(new FileReader(file));
	         String line;

	         while ((line = br.readLine()) != null) {
	             text.append(line);
	             text.append('\n');
	         }
	         br.close();
	      }
	      catch (IOException e) {
	    	  Toast.makeText(this, fileName + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
	      }
		
		 return text.toString();
	}
	
	/* Function to compare 2 floats and return a red whose strength grows with their difference */
	public int compareRed(float val1,float val2){
		float difference = 0,x;
		
		// The two ifs give the absolute difference. When the values are equal both run and the
		// difference stays 0; when either value is NaN neither runs, so the result is white.
		if(val1>=val2){
			difference = val1-val2;
		}
		
		if(val2>=val1){
			difference = val2-val1;
		}
		
		// The cap keeps 10*difference at most 255, so the faded channels never drop below 0; any
		// gap of 25.5 points or more gives pure red (255,0,0).
		if(difference>25.5){
			difference = 25.5f;
		}
		
		// The other channels fade from 255 as the gap grows, to 0 at the 25.5 cap. For example, a
		// gap of 2 points gives 255 - 20 = 235, i.e. (255,235,235); a gap of 0 gives white.
		x = 255-10*difference;
		return getIntFromColor(255,x,x);
	}
	
	/* Function to compare 2 floats and return a green whose strength grows with their difference */
	public int compareGreen(float val1,float val2){
		float difference = 0,x;
		
		// These are the same absolute-difference steps as in compareRed, so for any pair of inputs
		// the red and green shades match in strength.
		if(val1>=val2){
			difference = val1-val2;
		}
		
		if(val2>=val1){
			difference = val2-val1;
		}
		
		// Gaps of 25.5 points and more give pure green (0,255,0).
		if(difference>25.5){
			difference = 25.5f;
		}
		
		// Same scale as compareRed, but green stays full. For example, a gap of 4 points gives
		// (215,255,215).
		x = 255-10*difference;
		return getIntFromColor(x,255,x);
	}

	/* This function is needed to return the Color */
	public int getIntFromColor(float Red, float Green, float Blue){
	    // Each channel is rounded to the nearest int first, so 235.4 becomes 235.
	    int R = Math.round(Red);
	    // Masking keeps only the low 8 bits of each channel, so a value above 255 or below 0 wraps
	    // instead of clamping; 256 becomes 0.
	    R = (R << 16) & 0x00FF0000;
	    int G = Math.round(Green);
	    G = (G << 8) & 0x0000FF00;
	    int B = Math.round(Blue);
	    B = B & 0x000000FF;
	    // The alpha byte is always 0xFF, so the colour is opaque. For example, (199,41,41) gives
	    // 0xFFC72929.
	    return 0xFF000000 | R | G | B;
	}
	
	/* Goes back to the main menu. */
	public void backToMenu(View view){
		// The signature (public, void, one View) is the form the android:onClick attribute needs.
		// MainActivity is started with request code 0, and this activity is not finished, so it
		// stays on the back stack below it.
		Intent intent = new Intent(this, MainActivity.class);
	    startActivityForResult(intent, 0);
	}
}
