/*
 * Shows an image ad whose picture, target link and tracking URLs arrive as intent extras from
 * DraperImageDriver. onCreate inflates a layout found by name. A tap on the image opens the action
 * link and sends a POST to the click URL through HttpPostTask, and the close button finishes the
 * activity. SetupTask downloads the image; HttpPostTask always finishes the activity, and
 * SetupTask finishes it only when the image fails to load.
 */
package com.ea.game.pvzfree_row;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class DraperImageDriverActivity extends Activity
{
    private static final String TAG = "DraperImageDriverActivity";
    ImageButton imageButton;
    Button closeButton;
    
    String mAsset;
    String mAction;
    String mClick;
    String mClose;
    
    /**
     * Looks up a resource by name and type in this package; returns -1 if the lookup throws, while
     * getIdentifier itself returns 0 for an unknown name.
     */
    public int GetResourceId(String tagName, String resType)
    {
	int resourceId = -1;
	try 
	{
	    resourceId = getResources().getIdentifier(tagName, resType, this.getPackageName());
	} 
	catch (Exception e) 
	{
	    return resourceId;
	}

	return resourceId;
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
	super.onCreate( savedInstanceState );
	// The layout id is resolved by name at run time rather than through a generated R constant.
	setContentView(GetResourceId("drape_image_layout", "layout"));
	
	Bundle b = getIntent().getExtras();
    	mAsset = b.getString("asset");
	mAction = b.getString("action");
	mClick = b.getString("click");
	mClose = b.getString("close");
	
	System.out.println("DraperImageDriverActivityinAsset: " + mAsset + "| inAction:" + mAction + "| clickAction:" + mClick + "| closeAction:" + mClose);
	
	imageButton = findViewById(GetResourceId("imageButton", "id"));
	if(imageButton != null)
	{
		imageButton.setOnClickListener(new View.OnClickListener() 
	    	{
	    	    public void onClick(View v) 
	    	    {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAction));
			startActivity(browserIntent);
			
			// The POST task finishes this activity when it ends, whether or not the request
			// succeeded.
			new HttpPostTask(DraperImageDriverActivity.this).execute(mClick);
	    	    }
	    	});
	}
	
	closeButton = findViewById(GetResourceId("closeButton", "id"));
	if(closeButton != null)
	{
		closeButton.setOnClickListener(new View.OnClickListener() 
    	{
    	    public void onClick(View v) 
    	    {
    	    	DraperImageDriverActivity.this.finish();
    	    }
    	});
	}

	// Without an image button there is nothing to show or tap, so the activity closes at once.
	if(imageButton != null)
	{
		new SetupTask(this, imageButton).execute(mAsset);
	}
	else
	{
		finish();
	}
	
	
    }
    
    protected void onDestroy()
    {
	super.onDestroy();	
    }
}
