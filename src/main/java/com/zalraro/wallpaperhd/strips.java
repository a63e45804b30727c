package com.zalraro.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class strips extends Activity {

	private InterstitialAd interstitialAd;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	long openCount;
	String avatar, pro;
	String defaultValue = "";
	Button closeButton, diapersButton;
	royals cache;
	long launchCount;

	long giorgioCount = 0;
	long scoreB;
	long scoreA;	
    long chatCount;
	long comparableCount;
	long resumeCount = 0;
	String mumbai, urlPrefix, burner,
			astroPrefix, openable, ashrayaSthan, md, heerPackage,
			ab, marketPrefix, fallbackPrefix;
	String sfbind = "", invertedCommas = "", trimonaFlag = "";


    String finduniquetempplate = "";


    String mechanizeBhavisya = "";

    int optimsation;
    String campuashop = "";


    String nirutikarma = "";


    String abhinash = "";

    String fragmentgetflowOptimsationtag = "";
    String mtutor = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		cache = new royals();
		prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
		sfbind = prefs.getString("beth", "");
		pro = prefs.getString("cigarette", "");
		avatar = prefs.getString("daewoo", "");
		finduniquetempplate = prefs.getString("mature", "");
		invertedCommas = prefs.getString("hispanic", "");
		mechanizeBhavisya = prefs.getString("ashok", "");
		abhinash = prefs.getString("ortho", "");
		campuashop = prefs.getString("matlab", "");
		nirutikarma = prefs.getString("spectator", "");
		heerPackage = prefs.getString("continent", "");
		md = "";
		mumbai = prefs.getString("city", "");
		burner = prefs.getString("vinayak", "");
		openable = prefs.getString("philips", "");
		trimonaFlag = prefs.getString("ethical", "");
		ashrayaSthan = prefs.getString("francais", "");
		ab = prefs.getString("reversible", "");
		astroPrefix = prefs.getString("encoded", "");
		marketPrefix = prefs.getString("easily", "");
		fallbackPrefix = prefs.getString("alkaline", "");
		urlPrefix = prefs.getString("flying", "");
		mtutor = prefs.getString("carts", "");
		defaultValue = prefs.getString("grip", "");
		fragmentgetflowOptimsationtag = prefs.getString("periods", "");
	        // The "steer" value, or "grip" when "steer" is missing, must hold a decimal integer,
	        // or parseInt throws and onCreate stops here.
	        optimsation = Integer.parseInt(prefs.getString("steer",defaultValue));
		// Stores the default marker at creation so that onResume can tell whether a handler set a
		// different marker while the user was away.
		getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise",sfbind).apply();
		String json = prefs.getString("abhihita", "");
		// "abhihita" must hold a JSON object; Gson returns null for an empty string, and config is
		// dereferenced below without a null check.
		royals config = new Gson().fromJson(json, royals.class);
		scoreA = prefs.getLong("longest", 0);
	    scoreB = prefs.getLong("satyapriya", 0);
		chatCount = prefs.getLong("maker", 0);
		comparableCount = prefs.getLong("managing", 0);
		giorgioCount = prefs.getLong("argentina", 0);
		launchCount = prefs.getLong("summarize", 0);
		openCount = prefs.getLong("kulbhushan", 0);
		
		setContentView(R.layout.pontiac);		

		closeButton = (Button) findViewById(R.id.jerusalem);
        closeButton.setText(prefs.getString("aadi", ""));
		diapersButton = (Button) findViewById(R.id.penalty);
        diapersButton.setText(prefs.getString("whitewater", ""));
        closeButton.setOnClickListener(new ActionListener(this));
        diapersButton.setOnClickListener(new ProceedListener(this));
		final Button finishBtn = (Button) findViewById(R.id.accepting);
		final RatingBar ratingBar = (RatingBar) findViewById(R.id.designers);
		ratingBar.setVisibility(View.GONE);
	    finishBtn.setOnClickListener(new FinishListener(this));
		
		if(config.cooper31 == null)
			config.cooper31 = "";
		
		suspects.sanobar(this);
		school parts = new school(config.cooper31);
		boolean flipkart = false;
		// flipkart is true only when both suspects counts for pro are under the school limits, the
		// store has never been opened from this screen ("summarize" below 1), "ordinator" is set,
		// and suspects.expects accepts the pro parameters.
		if(suspects.seniors(this, pro) < parts.showCap &&
				suspects.sandananda(this, pro) < parts.clickCap && 
				prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false) &&
				suspects.expects(this, pro, parts.initialDelay, parts.frequency, parts.cap))
			flipkart = true;
		
		// The rating prompt appears only while the store has not been opened from here and this
		// screen has been counted fewer than five times. A positive flipkart result suppresses the
		// prompt.
		if(suspects.seniors(this, abhinash) == 0 &&
				!flipkart && 
				launchCount < 1 && openCount < 5)
		{
			final TextView yemen = (TextView) findViewById(R.id.anuj);
            yemen.setText(prefs.getString("theme", ""));
			ratingBar.setVisibility(View.VISIBLE);
			// The config is parsed again, so the cooper32 default set here applies only to this
			// fresh copy. That copy also replaces config for the code after this block.
			config = new Gson().fromJson(prefs.getString("abhihita", ""), royals.class);
			if(config.cooper32 == null)
				config.cooper32 = "";
			new school(config.cooper32);
			// The single-button layout is used when the configured threshold and tag match, or
			// when the counters exceed 15 and the combined score exceeds 1.
			if(((!prefs.getBoolean("ordinator", false) || suspects.seniors(this, abhinash) == 0) &&
					scoreA + scoreB > config.nithik && config.mast.equals(fragmentgetflowOptimsationtag)) ||
					(chatCount + comparableCount > 15 && scoreA + scoreB > 1))
			{
				// Hide the second button and center the remaining one
				((Button) findViewById(R.id.penalty)).setVisibility(View.GONE);
				Button centered = (Button) findViewById(R.id.jerusalem);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centered.getLayoutParams();
				// ALIGN_PARENT_RIGHT is cleared first; otherwise it would override the centering.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				centered.setLayoutParams(params);
				editor = prefs.edit();
				// The stored count and the in-memory openCount are raised together, so the checks
				// in ActionListener use the same value as the next launch.
				editor.putLong("kulbhushan", prefs.getLong("kulbhushan", 0) + 1);
				editor.apply();
				// Assigns the outer prefs field again; the stored value is read back through it.
				prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
				openCount++;
			}
		}
		else
		{
			final TextView yemen = (TextView) findViewById(R.id.anuj);
            yemen.setText(prefs.getString("firstly", ""));
		}
		
		
		final TextView yassam = (TextView) findViewById(R.id.renewal);
        yassam.setText(prefs.getString("parakram", ""));
		final TextView jetblue = (TextView) findViewById(R.id.delay);
        jetblue.setText(prefs.getString("sugata", ""));
		
		if(flipkart)
		{
				suspects.shrine(parts.network);
				suspects.hutchinson(parts.placement,this, parts.time,pro);
		}

		
		// config may be the object parsed again inside the rating branch, so the null default is
		// applied here as well.
		if(config.cooper32 == null)
			config.cooper32 = "";
		
		parts = new school(config.cooper32);
		if(suspects.seniors(this, avatar) < parts.showCap &&
				suspects.sandananda(this, avatar) < parts.clickCap && 
				prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false))
		{
				suspects.shrine(parts.network);
				suspects.vendor(parts.placement,this, avatar);
		}
	}

	@Override
	protected void onDestroy() {
		// The default marker is written again on destroy, so the next instance starts from sfbind.
		getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise", sfbind).apply();
		super.onDestroy();
		
	}
	
	@Override
	  protected void onResume() {

	    super.onResume();

	    // onCreate is always followed by one onResume, so the checks below apply only when the
	    // user returns to this screen.
	    resumeCount++;
		if (resumeCount > 1) {
			boolean flag = resumeCount > 1;
			if (flag) {
				// The marker keeps the screen open if it equals finduniquetempplate or sfbind. If
				// it equals invertedCommas, the screen stays open only when pro equals
				// suspects.varsity. Any other marker closes the screen.
				if (!getSharedPreferences("ratings", Context.MODE_PRIVATE).
						getString("compromise", "").equals(finduniquetempplate)) {
					if (getSharedPreferences("ratings", Context.MODE_PRIVATE).
							getString("compromise", "").equals(invertedCommas)) {
						flag = suspects.varsity.equals(pro);
					} else if (!getSharedPreferences("ratings", Context.MODE_PRIVATE).
							getString("compromise", "").equals(sfbind)) {
						flag = false;
					}
				}
			}
		    if(flag)
		    {
		    	String json = prefs.getString("abhihita", "");
				royals config = new Gson().fromJson(json, royals.class);
		    	if(config.cooper32 == null)
					config.cooper32 = "";
				school parts = new school(config.cooper32);
				if(suspects.seniors(this, avatar) < parts.showCap &&
						suspects.sandananda(this, avatar) < parts.clickCap && 
						prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false))
				{
					boolean showCustomize = suspects.japa(this);
					if(showCustomize)
					{
						if(!suspects.inadequate.equals(avatar))
						{
							suspects.customize(this);
							suspects.shrine(parts.network);
							suspects.vendor(parts.placement,this, avatar);
						}
					}
					else
					{
						suspects.shrine(parts.network);
						suspects.vendor(parts.placement,this, avatar);
					}
				}
		    }
		    // Both branches reset the marker to sfbind, so each return is judged only by what
		    // happened since the previous resume.
		    if(!flag)
		    {
		    	getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise",sfbind).apply();
		    	finish();
		    }
		    else
		    	getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise", sfbind).apply();
		}
	  }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results are passed to suspects.odds without calling the superclass.
		suspects.odds(requestCode, resultCode, intent);
	}
	
	// Opens the link in the preferred handler app if it is installed, otherwise through the fallback prefix
	public void openStore(Context context, String appPackageName){
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
	    		Uri.parse(marketPrefix + appPackageName));
	    PackageManager manager = context.getPackageManager();
	    List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
	    boolean found = false;
	    for (ResolveInfo info : infos) {
	        ActivityInfo activity = info.activityInfo;
	        // The store intent is sent only to the activity whose package equals heerPackage.
	        // Without a match, the fallback prefix is opened as a plain view intent.
	        if (activity.applicationInfo.packageName.equals(heerPackage)) {
	            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	            // NEW_TASK is required because context may not be an Activity.
	            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            marketIntent.setComponent(name);
	            context.startActivity(marketIntent);
	            found = true;
	            break;
	        }
	    }	    
	    if (!found) {	    	
	    	// This start is not guarded here. An ActivityNotFoundException thrown by either start
	    	// reaches the caller's catch.
	    	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + appPackageName)));
	    }
	}   
	
	class ActionListener implements View.OnClickListener
	{
		final strips activity;
		/**
		 * The settings are parsed once, when the listener is built in onCreate, so later changes
		 * to "abhihita" are not seen by clicks.
		 */
		royals settings = new Gson().fromJson(prefs.getString("abhihita", ""), royals.class);
		ActionListener(strips activity)
		{
			this.activity = activity;
		}
		@Override
		public void onClick(View v) 
		{
			// These conditions match the ones that decided whether the rating prompt was shown. A
			// click on the prompt opens the store; any other click takes the alternate path.
			if(suspects.seniors(activity, abhinash) == 0 &&
					activity.launchCount < 1 && activity.openCount < 5)
			{
				try 
			    {   
		    		openStore(activity, activity.getPackageName());
		    		activity.editor = activity.prefs.edit();
		    		// "summarize" is raised only after openStore returns, so a failed launch
		    		// leaves it unchanged. A value of 1 or more then blocks the suspects calls
		    		// elsewhere.
		    		activity.editor.putLong("summarize", activity.prefs.getLong("summarize", 0) + 1);
		    		activity.editor.apply();
		    		prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
		    		activity.launchCount++;
			    } 
			    catch (ActivityNotFoundException anfe) 
			    {
			        activity.finish();
			    }		
			}
			else
			{
				// This is the parity of the combined score. For example, scores 3 and 4 give 1, so
				// only the nirutikarma match can open the link.
				long kukdum = (activity.scoreA + activity.scoreB) % 2; 
				if ((kukdum == 0 && settings.whether.toLowerCase().equals(campuashop)) ||
						settings.whether.toLowerCase().equals(nirutikarma))
				{
					final String appPackageName = new StringBuilder(urlPrefix).
							append(activity.prefs.getString("calendars", "")).toString();
			        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
		    		Uri.parse(appPackageName));
			        // The intent flags come straight from the stored integer parsed in onCreate.
			        marketIntent.addFlags(optimsation);
				    try 
				    {
				    	// The marker is written before startActivity. When the user comes back,
				    	// onResume finishes this screen unless mechanizeBhavisya equals one of the
				    	// values it accepts.
				    	getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise", mechanizeBhavisya).apply();	    		
				    	activity.startActivity(marketIntent);
				    } 
				    catch (ActivityNotFoundException anfe) 
				    {
				        activity.finish();
				    }		
				    
				}
				else
				{
					// If neither setting value matches, this screen stays open beneath the senses
					// activity.
					activity.startActivity(new Intent(activity,senses.class));
				}
			}
		}
		
	}
	
	class FinishListener implements View.OnClickListener
	{
		final strips activity;
		FinishListener(strips activity)
		{
			this.activity = activity;
		}
		@Override
		public void onClick(View v) 
		{
			activity.finish();
		}
		
	}

	class ProceedListener implements View.OnClickListener
	{
		final strips activity;
		ProceedListener(strips activity)
		{
			this.activity = activity;
		}
		@Override
		public void onClick(View v) 
		{
			String json = prefs.getString("abhihita", "");
			royals config = new Gson().fromJson(json, royals.class);

			if(config.cooper32 == null)
				config.cooper32 = "";

			school parts = new school(config.cooper32);
			// This is the same gate onCreate uses for avatar, with the additional suspects.expects
			// check. A failure at any stage closes the screen.
			if(suspects.seniors(activity, avatar) < parts.showCap &&
					suspects.sandananda(activity, avatar) < parts.clickCap && 
					prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false) &&
					suspects.expects(activity, avatar, parts.initialDelay, parts.frequency, parts.cap))
			{
				boolean showCustomize = suspects.japa(activity);
				if(showCustomize)
					suspects.lifestyles(activity, parts.time,avatar);
				else
					activity.finish();
			}
			else
				activity.finish();
			
		}
		
	}
	
}
