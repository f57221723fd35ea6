/*
 * Entry activity that gates the game behind an age-sensitive terms and age check. onCreate closes
 * duplicate launcher starts and creates the Terms instance with this activity as listener. It then
 * opens the terms dialog activity while gAgeVerified is negative, or goes straight to the game.
 * The met and not-met callbacks save the reported age and an estimated birth year and month to
 * default shared preferences, set gAgeVerified to 1 or 0, and launch the game, while the pending
 * callback resets it to -1. gAgeVerified is static, so its value lasts for the process, and other
 * code can read it through ageVerifiedValue.
 */
package com.ea.game.pvzfree_row;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.chillingo.libterms.Terms;
import com.chillingo.libterms.TermsFactory;
import com.chillingo.libterms.TermsListener;
import com.chillingo.libterms.ui.TermsActivityObservable;

import java.util.Calendar;

public class COPPAActivity extends Activity implements TermsListener {
	
    /**
     * Static, and cleared in startGameActivity, so it is non-null only between onCreate and the
     * hand-off to the game.
     */
    static Terms mTermsSDKInstance;
    /**
     * -1 means not yet decided, 1 means criteria met and 0 means not met; only the listener
     * callbacks below change it.
     */
    public static int gAgeVerified = -1;
    /**
     * Guards every log line in this class; nothing here sets it to true.
     */
    private boolean mEnableLogs = false; 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity onCreate ");
				
		// Keeps the screen on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        //Avoid duplicate instance of activity launch.
    	if(!isTaskRoot())
    	{
    	    // When the launcher starts this activity again while a task already exists, this copy
    	    // closes and starts nothing.
    	    final Intent intent = getIntent();
    	    final String intentAction = intent.getAction();
    	    // Both the launcher category and the MAIN action must match, so other intents that
    	    // reach a non-root copy still continue.
    	    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN) ) 
    	    {
    	    	if (mEnableLogs == true)
    	    		System.out.println("PVZ COPPAActivity onCreate *************");
    	    	
    	        finish();
    	        return;
    	    }
    	}
    	
    	if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity onCreate 1");
    	
        // Made again on each onCreate that passes the duplicate check, replacing any earlier
        // instance; startTermActivity does nothing while this is null.
        mTermsSDKInstance = TermsFactory.getInstance(this, this, // listener
                false, Terms.TermsComplianceLevel.TERMS_COMPLIANCE_LEVEL_AGE_SENSITIVE, 
                null);
        
        if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity onCreate 2 @@@@@@@@@@@@@@@@@@@ ---->>>> " + gAgeVerified);
			

        	// A 0 or 1 left by an earlier callback in the same process skips the terms screen.
        	if(gAgeVerified < 0)
        	{
        		startTermActivity();
        	}
        	else 
        	{
        		startGameActivity();
        	}

        if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity onCreate 3");
	}
	
	protected void onPause() {
 		super.onPause();
 		
 		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity on Pause called");
	
 	}
 	
 	protected void onResume() {
 		super.onResume();
 		
 		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity onResume called ");
 		
 	}
 	
 	protected void onStop() {
 		super.onStop();
 		
 		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity on Stop called ");
 		
 	}
 	
 	protected void onDestroy() {
 		super.onDestroy();
 		
 		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity on Destroy called ");
 	}
 	
 	public static int ageVerifiedValue()
 	{
 		return gAgeVerified;
 	}
 	 /**
 	  * Finds the game screen by a custom action string rather than a class. It then drops the
 	  * Terms reference and finishes this activity, so it leaves the back stack.
 	  */
 	 public void startGameActivity()
     {
     	if (mEnableLogs == true)
     		System.out.println("PVZ COPPAActivity starting Game Activity ");
     	
     	Intent i = new Intent("android.intent.action.OBBActivity");
		startActivity(i);
		 
		mTermsSDKInstance = null;
				
		finish(); 
     }
     
     /**
      * Does nothing if the Terms instance is null, for example after startGameActivity cleared it.
      * No result is read here; the outcome reaches this class only through the TermsListener
      * callbacks below.
      */
     public void startTermActivity()
     {
     	if (mEnableLogs == true)
     		System.out.println("PVZ COPPAActivity starting Term Activity ");
     	
    	 if(mTermsSDKInstance != null)
    	 {
    		 Intent termsIntent = mTermsSDKInstance.intentForTermsDialogActivity();
    		 startActivity(termsIntent);
    		 
    	 }     	     	
     }
	
	/**
	 * Listener callback for a passed age check. It writes age, dobyear and dobmonth only when an
	 * age was captured, then records 1 and starts the game. dobyear is the current year minus the
	 * age, so an age of 12 gives a year twelve before now. dobmonth is the current month plus one,
	 * because Calendar.MONTH counts from 0. Any exception is swallowed, and if it happens before
	 * startGameActivity, this activity stays open.
	 */
	@Override
	@SuppressLint("CommitPrefEdits")
	public void ageVerificationCriteriaMet() {
		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivity ageVerificationCriteriaMet");
		
		try {
			if (mEnableLogs == true)
				System.out.println("PVZ COPPAActivityage VerificationCriteriaMet user's age " + TermsActivityObservable.getInstance().getAgeOnAcceptance());
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			if (TermsActivityObservable.getInstance().getAgeOnAcceptance() != null) {
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("age", TermsActivityObservable.getInstance().getAgeOnAcceptance());
				int birthYear = Calendar.getInstance().get(Calendar.YEAR) - TermsActivityObservable.getInstance().getAgeOnAcceptance();
				edit.putInt("dobyear", birthYear);
				int birthMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
				edit.putInt("dobmonth", birthMonth);
				edit.commit();
			}
			gAgeVerified = 1;
			startGameActivity();
		} catch (Exception ex) {
			
		}
	}

	@Override
	@SuppressLint("CommitPrefEdits")
	public void ageVerificationCriteriaNotMet() {
		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivityage ageVerificationCriteriaNotMet");
			
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			if (TermsActivityObservable.getInstance().getAgeOnAcceptance() != null) {
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("age", TermsActivityObservable.getInstance().getAgeOnAcceptance());
				int birthYear = Calendar.getInstance().get(Calendar.YEAR) - TermsActivityObservable.getInstance().getAgeOnAcceptance();
				edit.putInt("dobyear", birthYear);
				int birthMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
				edit.putInt("dobmonth", birthMonth);
				edit.commit();
			}
			gAgeVerified = 0;
			startGameActivity();
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public void ageVerificationPendingDialogDisplay() {
		if (mEnableLogs == true)
			System.out.println("PVZ COPPAActivityage ageVerificationPendingDialogDisplay");
		
		gAgeVerified = -1;
	}
	
	@Override
	public void countryIsRealNameSensitive() {

	}
}
