/*
 * Connects native code to a full-screen image ad. LoadAd packs the asset, action, click and close
 * strings into an intent for DraperImageDriverActivity and reports loaded=true to native code at
 * once, without fetching anything. ShowAd then starts that activity and reports the ad closed
 * straight after. mDriver is the handle passed back in the native callbacks.
 */
package com.ea.game.pvzfree_row;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DraperImageDriver 
{
    private static final String TAG = "DraperImageDriver";
    
    private Activity        mActivity;
    /**
     * Boxed so the one-argument constructor can leave it null; the two-argument constructor sets
     * the native handle.
     */
    private Long        	mDriver;
    private boolean         mAgeVerified = false;
    private boolean         mIsTestDevice = false;
    private Intent		    mIntent;
    
    public DraperImageDriver(Activity inContext) {
    	mActivity = inContext;
    	mDriver = null;
    }

    public DraperImageDriver(Activity inActivity, long inDriver) {
	mActivity = inActivity;	
	mDriver = inDriver;
	System.out.println("DraperImageDriverCreating DraperImageDriver");	
    }

    public void SetTestAdsEnabled(boolean inIsTestAdsEnabled) 
    {
	mIsTestDevice = inIsTestAdsEnabled;
    }
    
    public void SetAgeVerified(boolean inAgeVerified) 
    {
	mAgeVerified = inAgeVerified;
    }
    
    public boolean AreTestAdsEnabled() {
    	return mIsTestDevice;
    }
    
    /**
     * Must run before ShowAd, which starts whatever intent the last LoadAd built.
     */
    public void LoadAd(String inAsset, String inAction, String clickAction, String closeAction) 
    {
    	System.out.println("DraperImageDriverQueueing LoadAd.");
    	System.out.println("DraperImageDriverinAsset: " + inAsset + "| inAction:" + inAction + "| clickAction:" + clickAction + "| closeAction:" + closeAction);
    	mIntent = new Intent(mActivity, DraperImageDriverActivity.class);
    	Bundle b = new Bundle();
    	b.putString("asset", inAsset);
    	b.putString("action", inAction);
    	b.putString("click", clickAction);
    	b.putString("close", closeAction);
    	mIntent.putExtras(b);
	notifyAdLoaded(mDriver, true);
    }
    
    public boolean ShowAd() 
    {
    	System.out.println("DraperImageDriver Showing ad.");
	    mActivity.startActivity(mIntent);
	    notifyAdClosed(mDriver);
	    return true;
    }
    
    private native void notifyAdClicked(long driver);
    private native void notifyAdClosed(long driver);
    private native void notifyAdLoaded(long driver, boolean loaded);

}
