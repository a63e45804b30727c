/*
 * Runs a prompt screen whose texts, button labels, markers and limits are all read from the
 * "ratings" preferences, with a JSON settings object in "abhihita" parsed by Gson into royals.
 * onCreate loads these values and wires three buttons to the inner listener classes. It then
 * decides whether to show the rating bar and a one-button layout, and asks suspects to load
 * content for the pro and avatar keys when their school limits allow it. The "compromise"
 * preference is state shared between the click handlers and onResume: a click that leaves the
 * screen writes a marker, and the next resume reads it to decide whether to stay or finish. Once
 * openStore succeeds, the count in "summarize" turns off both the prompt and further loads.
 */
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
	/**
	 * In-memory copy of the "kulbhushan" count; the rating prompt and the store branch of
	 * ActionListener need it below five.
	 */
	long openCount;
	String avatar, pro;
	String defaultValue = "";
	Button firstButton, secondButton;
	royals cache;
	/**
	 * Copy of the "summarize" preference, raised together with it after openStore returns, so
	 * later clicks in the same instance take the link branch.
	 */
	long storeOpenCount;

	long launchCount = 0;
	/**
	 * The four score and count values are loaded from the "longest", "satyapriya", "maker" and
	 * "managing" longs; only their pairwise sums are used, to pick the one-button layout and the
	 * link parity.
	 */
	long saveScore;
	long setScore;	
    long setCount;
	long saveCount;
	/**
	 * Reset in onCreate so that onResume can tell the first resume, which follows onCreate, from
	 * later returns to the screen.
	 */
	long resumeCount = 0;
	String errorSuffix, urlPrefix, shareName,
			savedExtension, dot, pathSeparator, md, storePackage,
			sharedExtension, marketPrefix, fallbackPrefix;
	String defaultMarker = "", adMarker = "", trimonaFlag = "";


    String timedScreenMarker = "";


    String linkMarker = "";

    /**
     * Intent flags parsed from the "steer" string and added to the link intent in ActionListener.
     */
    int linkFlags;
    String evenScoreLinkMode = "";


    String alwaysLinkMode = "";


    String allAdsKey = "";

    String oneButtonTag = "";
    String mtutor = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		cache = new royals();
		prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
		defaultMarker = prefs.getString("beth", "");
		pro = prefs.getString("cigarette", "");
		avatar = prefs.getString("daewoo", "");
		timedScreenMarker = prefs.getString("mature", "");
		adMarker = prefs.getString("hispanic", "");
		linkMarker = prefs.getString("ashok", "");
		allAdsKey = prefs.getString("ortho", "");
		evenScoreLinkMode = prefs.getString("matlab", "");
		alwaysLinkMode = prefs.getString("spectator", "");
		storePackage = prefs.getString("continent", "");
		md = "";
		errorSuffix = prefs.getString("city", "");
		shareName = prefs.getString("vinayak", "");
		dot = prefs.getString("philips", "");
		trimonaFlag = prefs.getString("ethical", "");
		pathSeparator = prefs.getString("francais", "");
		sharedExtension = prefs.getString("reversible", "");
		savedExtension = prefs.getString("encoded", "");
		marketPrefix = prefs.getString("easily", "");
		fallbackPrefix = prefs.getString("alkaline", "");
		urlPrefix = prefs.getString("flying", "");
		mtutor = prefs.getString("carts", "");
		defaultValue = prefs.getString("grip", "");
		oneButtonTag = prefs.getString("periods", "");
	        // The "grip" string is the fallback for "steer"; if neither holds a decimal integer,
	        // Integer.parseInt throws NumberFormatException and onCreate stops here.
	        linkFlags = Integer.parseInt(prefs.getString("steer",defaultValue));
		// Starts the marker at defaultMarker, a value onResume accepts as staying open.
		getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise",defaultMarker).apply();
		String json = prefs.getString("abhihita", "");
		// The settings object supplies cooper31 and cooper32, which are passed to school to build
		// the limits used for pro and avatar.
		royals config = new Gson().fromJson(json, royals.class);
		setScore = prefs.getLong("longest", 0);
	    saveScore = prefs.getLong("satyapriya", 0);
		setCount = prefs.getLong("maker", 0);
		saveCount = prefs.getLong("managing", 0);
		launchCount = prefs.getLong("argentina", 0);
		storeOpenCount = prefs.getLong("summarize", 0);
		openCount = prefs.getLong("kulbhushan", 0);
		
		setContentView(R.layout.pontiac);		

		firstButton = findViewById(R.id.jerusalem);
        firstButton.setText(prefs.getString("aadi", ""));
		secondButton = findViewById(R.id.penalty);
        secondButton.setText(prefs.getString("whitewater", ""));
        // The first button goes to ActionListener (store or link), the second to ProceedListener,
        // and the finish button only closes the screen; the rating bar starts hidden and is shown
        // only with the prompt.
        firstButton.setOnClickListener(new ActionListener(this));
        secondButton.setOnClickListener(new ProceedListener(this));
		final Button finishBtn = findViewById(R.id.accepting);
		final RatingBar ratingBar = findViewById(R.id.designers);
		ratingBar.setVisibility(View.GONE);
	    finishBtn.setOnClickListener(new FinishListener(this));
		
		// A missing cooper31 is replaced by an empty string before it reaches school.
		if(config.cooper31 == null)
			config.cooper31 = "";
		
		suspects.sanobar(this);
		school slot = new school(config.cooper31);
		boolean showInterstitial = false;
		// showInterstitial is true only when both suspects counts for pro are under the school
		// limits, the store has never been opened from this screen ("summarize" below 1),
		// "ordinator" is set, and suspects.expects accepts the pro parameters.
		if(suspects.seniors(this, pro) < slot.showCap &&
				suspects.sandananda(this, pro) < slot.clickCap && 
				prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false) &&
				suspects.expects(this, pro, slot.initialDelay, slot.frequency, slot.cap))
			showInterstitial = true;
		
		// The rating prompt appears only while the store has not been opened from here and this
		// screen has been counted fewer than five times. A positive showInterstitial result
		// suppresses the prompt.
		if(suspects.seniors(this, allAdsKey) == 0 &&
				!showInterstitial && 
				storeOpenCount < 1 && openCount < 5)
		{
			final TextView promptText = findViewById(R.id.anuj);
            promptText.setText(prefs.getString("theme", ""));
			ratingBar.setVisibility(View.VISIBLE);
			// The settings are parsed again here, and config keeps this copy for the avatar block
			// further down.
			config = new Gson().fromJson(prefs.getString("abhihita", ""), royals.class);
			if(config.cooper32 == null)
				config.cooper32 = "";
			new school(config.cooper32);
			// The one-button layout is chosen when nithik is below the score sum and mast equals
			// oneButtonTag, or when the counts sum past 15 with a score sum above 1. For example,
			// setCount 10, saveCount 6 and scores 1 and 1 give 16 > 15 and 2 > 1, so the second
			// button is hidden.
			if(((!prefs.getBoolean("ordinator", false) || suspects.seniors(this, allAdsKey) == 0) &&
					setScore + saveScore > config.nithik && config.mast.equals(oneButtonTag)) ||
					(setCount + saveCount > 15 && setScore + saveScore > 1))
			{
				// Hide the second button and center the remaining one
				findViewById(R.id.penalty).setVisibility(View.GONE);
				Button centered = findViewById(R.id.jerusalem);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centered.getLayoutParams();
				// ALIGN_PARENT_RIGHT is cleared with 0 before CENTER_IN_PARENT is added, because a
				// RelativeLayout rule stays until removed and would keep the button on the right.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				centered.setLayoutParams(params);
				editor = prefs.edit();
				// Each showing of the one-button layout adds one to "kulbhushan"; after five
				// showings openCount reaches 5 and the prompt no longer appears.
				editor.putLong("kulbhushan", prefs.getLong("kulbhushan", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
				// Keeps the field in step with the stored value for ActionListener's check in this
				// instance.
				openCount++;
			}
		}
		else
		{
			// When the prompt is not shown, the text comes from "firstly" and the rating bar stays
			// hidden.
			final TextView promptText = findViewById(R.id.anuj);
            promptText.setText(prefs.getString("firstly", ""));
		}
		
		
		final TextView otherText = findViewById(R.id.renewal);
        otherText.setText(prefs.getString("parakram", ""));
		final TextView messageText = findViewById(R.id.delay);
        messageText.setText(prefs.getString("sugata", ""));
		
		if(showInterstitial)
		{
				// suspects.shrine is given the network before hutchinson is called, the same order
				// used before each vendor call below.
				suspects.shrine(slot.network);
				suspects.hutchinson(slot.placement,this, slot.time,pro);
		}

		
		// If the prompt branch did not run, config still holds the first parse, so cooper32 may
		// need its default here.
		if(config.cooper32 == null)
			config.cooper32 = "";
		
		slot = new school(config.cooper32);
		// Unlike the pro check, this one does not consult suspects.expects.
		if(suspects.seniors(this, avatar) < slot.showCap &&
				suspects.sandananda(this, avatar) < slot.clickCap && 
				prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false))
		{
				suspects.shrine(slot.network);
				suspects.vendor(slot.placement,this, avatar);
		}
	}

	@Override
	protected void onDestroy() {
		// The default marker is written again on destroy, so the next instance starts from it.
		getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise", defaultMarker).apply();
		super.onDestroy();
		
	}
	
	@Override
	  protected void onResume() {

	    super.onResume();

	    // The first onResume comes right after onCreate, so resumeCount 1 is skipped; from the
	    // second resume on, the marker written by a click handler is checked.
	    resumeCount++;
		if (resumeCount > 1) {
			boolean keepOpen = resumeCount > 1;
			if (keepOpen) {
				// The marker keeps the screen open if it equals timedScreenMarker or defaultMarker.
				// If it equals adMarker, the screen stays open only when pro equals
				// suspects.shownKey. Any other marker closes the screen.
				if (!getSharedPreferences("ratings", Context.MODE_PRIVATE).
						getString("compromise", "").equals(timedScreenMarker)) {
					if (getSharedPreferences("ratings", Context.MODE_PRIVATE).
							getString("compromise", "").equals(adMarker)) {
						keepOpen = suspects.shownKey.equals(pro);
					} else if (!getSharedPreferences("ratings", Context.MODE_PRIVATE).
							getString("compromise", "").equals(defaultMarker)) {
						keepOpen = false;
					}
				}
			}
		    if(keepOpen)
		    {
		    	// The settings are parsed again on every later resume, so changes to "abhihita"
		    	// since onCreate are picked up.
		    	String json = prefs.getString("abhihita", "");
				royals config = new Gson().fromJson(json, royals.class);
		    	if(config.cooper32 == null)
					config.cooper32 = "";
				school slot = new school(config.cooper32);
				if(suspects.seniors(this, avatar) < slot.showCap &&
						suspects.sandananda(this, avatar) < slot.clickCap && 
						prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false))
				{
					// When suspects.japa is true, the avatar request is made only if
					// suspects.preloadKey differs from avatar, after suspects.customize; otherwise
					// it is made directly.
					if(suspects.japa(this))
					{
						if(!suspects.preloadKey.equals(avatar))
						{
							suspects.customize(this);
							suspects.shrine(slot.network);
							suspects.vendor(slot.placement,this, avatar);
						}
					}
					else
					{
						suspects.shrine(slot.network);
						suspects.vendor(slot.placement,this, avatar);
					}
				}
		    }
		    // Both branches reset the marker to defaultMarker, so each return is judged only by
		    // what happened since the previous resume.
		    if(!keepOpen)
		    {
		    	getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise",defaultMarker).apply();
		    	finish();
		    }
		    else
		    	getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise", defaultMarker).apply();
		}
	  }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results go straight to suspects.odds; super.onActivityResult is not called.
		suspects.odds(requestCode, resultCode, intent);
	}
	
	// Opens the link in the preferred handler app if it is installed, otherwise through the fallback prefix
	public void openStore(Context context, String appPackageName){
	    // The URI is marketPrefix followed by the package name; queryIntentActivities lists every
	    // activity able to view it.
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
	    		Uri.parse(marketPrefix + appPackageName));
	    PackageManager manager = context.getPackageManager();
	    List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
	    boolean found = false;
	    for (ResolveInfo info : infos) {
	        ActivityInfo activity = info.activityInfo;
	        // The store intent is sent only to the activity whose package equals storePackage.
	        // Without a match, the fallback prefix is opened as a plain view intent.
	        if (activity.applicationInfo.packageName.equals(storePackage)) {
	            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	            // NEW_TASK is needed when context is not an Activity; CLEAR_TOP removes activities
	            // above an existing store instance in its task.
	            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            marketIntent.setComponent(name);
	            context.startActivity(marketIntent);
	            found = true;
	            // Only the first matching activity is started.
	            break;
	        }
	    }	    
	    if (!found) {	    	
	    	// This start is not guarded here, so an ActivityNotFoundException reaches the caller,
	    	// where ActionListener finishes the screen.
	    	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + appPackageName)));
	    }
	}   
	
	class ActionListener implements View.OnClickListener
	{
		final strips activity;
		/**
		 * Parsed once when the listener is built in onCreate, so the whether value stays fixed for
		 * the screen's life.
		 */
		royals settings = new Gson().fromJson(prefs.getString("abhihita", ""), royals.class);
		ActionListener(strips activity)
		{
			this.activity = activity;
		}
		@Override
		public void onClick(View v) 
		{
			// Same gate as the prompt in onCreate: while it holds, a click opens the store;
			// afterwards clicks take the link or senses path.
			if(suspects.seniors(activity, allAdsKey) == 0 &&
					activity.storeOpenCount < 1 && activity.openCount < 5)
			{
				try 
			    {   
		    		openStore(activity, activity.getPackageName());
		    		activity.editor = activity.prefs.edit();
		    		// The count is stored only after openStore returns, so a failed start does not
		    		// turn off the prompt.
		    		activity.editor.putLong("summarize", activity.prefs.getLong("summarize", 0) + 1);
		    		activity.editor.apply();
		    		prefs = getSharedPreferences("ratings", Context.MODE_PRIVATE);
		    		activity.storeOpenCount++;
			    } 
			    catch (ActivityNotFoundException anfe) 
			    {
			        activity.finish();
			    }		
			}
			else
			{
				// This is the parity of the combined score. For example, scores 3 and 4 give 1, so
				// only the alwaysLinkMode match can open the link.
				long scoreParity = (activity.setScore + activity.saveScore) % 2; 
				// whether is lowercased before comparing, so each mode string matches only if it
				// is stored in lower case.
				if ((scoreParity == 0 && settings.whether.toLowerCase().equals(evenScoreLinkMode)) ||
						settings.whether.toLowerCase().equals(alwaysLinkMode))
				{
					// The link is urlPrefix followed by the "calendars" string.
					final String link = new StringBuilder(urlPrefix).
							append(activity.prefs.getString("calendars", "")).toString();
			        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
		    		Uri.parse(link));
			        marketIntent.addFlags(linkFlags);
				    try 
				    {
				    	// The marker is written before startActivity. When the user comes back,
				    	// onResume finishes this screen unless linkMarker equals one of the
				    	// values it accepts.
				    	getSharedPreferences("ratings", Context.MODE_PRIVATE).edit().putString("compromise", linkMarker).apply();	    		
				    	activity.startActivity(marketIntent);
				    } 
				    catch (ActivityNotFoundException anfe) 
				    {
				        activity.finish();
				    }		
				    
				}
				else
				{
					// When neither mode matches, the click opens senses within the app instead.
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
			// Uses the same avatar limits as onCreate and onResume, plus suspects.expects; if all
			// pass, suspects.japa decides between lifestyles and closing.
			String json = prefs.getString("abhihita", "");
			royals config = new Gson().fromJson(json, royals.class);

			if(config.cooper32 == null)
				config.cooper32 = "";

			school slot = new school(config.cooper32);
			if(suspects.seniors(activity, avatar) < slot.showCap &&
					suspects.sandananda(activity, avatar) < slot.clickCap && 
					prefs.getLong("summarize", 0) < 1 &&prefs.getBoolean("ordinator", false) &&
					suspects.expects(activity, avatar, slot.initialDelay, slot.frequency, slot.cap))
			{
				if(suspects.japa(activity))
					suspects.lifestyles(activity, slot.time,avatar);
				else
					activity.finish();
			}
			else
				activity.finish();
			
		}
		
	}
	
}
