/*
 * Downloads the ad image from the first URL argument on a background thread and sets it as the
 * background of the given ImageButton. Any failure, or content that can't be turned into a
 * Drawable, gives null and finishes the activity.
 */
package com.ea.game.pvzfree_row;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageButton;

import java.io.InputStream;
import java.net.URL;

class SetupTask extends AsyncTask<String, Void, Drawable>
{
    private static final String TAG = "DraperImageDriverActivityAT";
    private Exception exception;
    private DraperImageDriverActivity mContext;
    private ImageButton mButton;
    
    public SetupTask(DraperImageDriverActivity context, ImageButton imageButton)
    {
        mContext = context;
        mButton = imageButton;
        System.out.println("DraperImageDriverActivityAT: Created!");
    }
    
    @Override
    protected Drawable doInBackground(String... urls)
    {
	try
	{
	    URL url = new URL(urls[0]);
	    System.out.println("DraperImageDriverActivityAT: About to get Content!");
	    if(url != null)
	    {
	    	
		// The cast expects the URL's content handler to return a stream; any other type throws
		// ClassCastException, which the catch below turns into a null result.
		InputStream is = (InputStream) url.getContent();
		if(is != null)
		{
		    System.out.println("DraperImageDriverActivityAT: Got Content!");
		    // createFromStream returns null when the bytes can't be decoded as an image; the
		    // second argument is only a source name.
		    Drawable drawable = Drawable.createFromStream(is, "src name");
		    is.close();
		    if(drawable != null)
		    {
		        System.out.println("DraperImageDriverActivityAT: Created Drawable!");
		        return drawable;
		    }
		}
	    }
	}
	catch(Exception ex)
	{
	    // Kept so onPostExecute can print why loading failed.
	    exception = ex;
	}
	
	return null;
    }

    protected void onPostExecute(Drawable d)
    {
        // On success the activity stays open until the user taps the image or the close button.
        if(d != null)
        {
            System.out.println("DraperImageDriverActivityAT setting image background");
            
            mButton.setBackground(d);                
        }
        else
        {
            if(this.exception != null)
            {
                System.out.println("DraperImageDriverActivityAT: exception! " + this.exception.toString());
            }            
            mContext.finish();
        }
    }
}
