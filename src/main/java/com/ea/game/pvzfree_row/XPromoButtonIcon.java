/*
 * An ImageView that shows a promoted item's store icon and opens its store link when tapped. The
 * icon URL and the store URL come from the native methods, and the icon Drawable is taken from
 * XPromoContentManager by that URL. The Context passed in must be an Activity, because it is cast
 * to Activity to set the icon through runOnUiThread.
 */
package com.ea.game.pvzfree_row;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.ea.nimble.ApplicationEnvironment;
import com.ea.rs.xpromo.Item;

@SuppressLint("ViewConstructor")
public class XPromoButtonIcon extends ImageView
{
	 Item m_item;

	 public XPromoButtonIcon(Context context, Item item)
	 {
	     super(context);
	     initialize(item);
	 }
	 
	  private void initialize(Item item)
	  {
		  
		  synchronized (this) 
		   {
			  m_item = item;			  
			  Activity activity = (Activity) getContext();
			  System.out.println("[PvZApplication] .... ShowDynamicButton  Activity = \n");
			  // Posting to the UI thread lets the view be built from another thread; if the caller
			  // is already on the UI thread, runOnUiThread runs the task at once.
			  activity.runOnUiThread(new Runnable() 
			  {
			         public void run() 
			         {
			             String iconUrl = getStorePng();
			             Drawable icon = XPromoContentManager.getInstance().getAsset(iconUrl);
			             System.out.println("[PvZApplication] .... ShowDynamicButton  addDynamicButton icon = " + iconUrl);
			            setImageDrawable(icon);
			         }
			  });
		   }
		    setOnClickListener(new View.OnClickListener() 
	        {
	            @Override
	            public void onClick(View v) 
	            {
	                try
	                {
                      // Starts the intent from the activity that ApplicationEnvironment reports as
                      // current, not from this view's context. Any failure, such as an unparseable
                      // URL or no app to handle it, is swallowed, so the tap does nothing.
                      String storeURL =  getStoreUrl();
                      Intent openStoreUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(storeURL));
                      ApplicationEnvironment.getCurrentActivity().startActivity(openStoreUrl);
                    }
	                catch (Exception ex)
	                {

                    }
	            }
	            
	            
	        });
		}
		
		
		public native String getStoreUrl();
		public native String getStorePng();
}
