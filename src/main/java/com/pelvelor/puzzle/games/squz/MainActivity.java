/*
 * Main menu screen: sets up a full-screen layout, makes sure a sound setting is stored, mirrors it
 * on the toggle, loads a banner ad and wires the start, info and rate buttons. It also owns the
 * static preferences editor and key names that GameActivity reads and writes, so sound settings
 * chosen on either screen land in the same preferences file.
 */
package com.pelvelor.puzzle.games.squz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

	AdView adView;
	/**
	 * Stores true when sound is off; both screens read it with a default of false, so a missing
	 * key means sound on.
	 */
	static String soundPrefKey = "Touch_3_Sound";//stored true if no sound mode 
  	static String prefsName = "touch3_settings";
	boolean soundOff = false;//sound toggle setting
	ToggleButton soundToggle;
	
	//preferences
	SharedPreferences prefs;
	/**
	 * Static so GameActivity.toggleSound can write through it; it is null until this activity's
	 * onCreate has run.
	 */
	static SharedPreferences.Editor prefsEditor; 

	private boolean isSoundOff(){
		return getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(soundPrefKey,false);
	}	
		
	public void exitApp(View v){
		new AlertDialog.Builder(this)
		.setTitle("Exit Game ! ")
		.setMessage("Are you sure you want to exit the game ?")
		.setPositiveButton(android.R.string.yes, new ExitAppClickListener(this))
		.setNegativeButton(android.R.string.no, new DismissClickListener(this))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//no title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//full screen mode
        
        setContentView(R.layout.main);
    	
    	prefs = getSharedPreferences(prefsName,Context.MODE_PRIVATE);
    	prefsEditor = prefs.edit();
    
    	//store the default sound setting on first run
    	if (!getSharedPreferences(prefsName, Context.MODE_PRIVATE).contains(soundPrefKey) ) 
    	{  			
    		// Writing the default only when the key is absent keeps an earlier choice; commit
    		// stores it synchronously before the toggle reads it back.
    		prefsEditor.putBoolean(soundPrefKey, soundOff);
    		prefsEditor.commit();
    	}
    	
    	//set toggle according to the stored value
    	soundToggle = (ToggleButton) findViewById(R.id.soundToggle);
    	// A checked toggle means sound off, matching the stored flag.
    	soundToggle.setChecked(isSoundOff());
    	soundToggle.setSelected(isSoundOff());
    	soundToggle.requestLayout();  
        
        adView = (AdView)this.findViewById(R.id.adView);
		
	    AdRequest adRequest = new AdRequest.Builder()
	      .addTestDevice("000000000000000")
	      .addTestDevice("TEST_DEVICE_ID")
	      .build();
	    adView.loadAd(adRequest);
		
        Button startButton = (Button) this.findViewById(R.id.start);
        startButton.setOnClickListener(new PlayClickListener(this));
      
        Button infoButton = (Button)this.findViewById(R.id.info);
        infoButton.setOnClickListener(new InfoClickListener(this));
        
        Button rateButton = (Button)this.findViewById(R.id.rate);
        rateButton.setOnClickListener(new RateClickListener(this));
	}

	//change sound settings
  	public void toggleSound(View v) {
  		ToggleButton theToggle = (ToggleButton) v;
  		soundOff = theToggle.isChecked();
  		prefsEditor.putBoolean(soundPrefKey, soundOff);
  		// apply updates the in-memory preferences at once and writes to disk in the background.
  		prefsEditor.apply();
  	}
}
