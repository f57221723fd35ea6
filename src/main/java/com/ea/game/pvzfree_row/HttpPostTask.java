/*
 * Sends one HTTP POST with an empty body to the first URL argument on a background thread,
 * following redirects, then finishes the owning DraperImageDriverActivity. Success means only that
 * the request completed without an exception; the response status is not checked.
 */
package com.ea.game.pvzfree_row;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;

class HttpPostTask extends AsyncTask<String, Void, Boolean>
{
    private Exception exception;
    private DraperImageDriverActivity mContext;
    
    public HttpPostTask(DraperImageDriverActivity context)
    {
        mContext = context;
    }
    
    @Override
    protected Boolean doInBackground(String... urls)
    {
	// A new client is made for each call and closed in finally, so its connections are released on
	// both paths.
	AndroidHttpClient client = AndroidHttpClient.newInstance( "Draper Static Image Http Post Task" );
	HttpClientParams.setRedirecting(client.getParams(), true);
	// create the post request
	try
	{
	    HttpPost post = new HttpPost(urls[0]);
	    post.setEntity(new StringEntity(""));
	    client.execute(post);
	    return true;
	    
	} 
	catch ( Exception ex )
	{
	    // Kept so that onPostExecute can print it.
	    exception = ex;
	    return false;
	} 
	finally
	{
	    if ( client != null )
	    {
		client.close();
	    }
	}
    }

    /**
     * Runs on the UI thread after the request; both outcomes finish the activity, and a failure
     * also prints the stored exception.
     */
    protected void onPostExecute(Boolean success)
    {
        if(success)
        {
            System.out.println("Finished Static Image Http POST");
            mContext.finish();
        }
        else
        {
            System.out.println("FAILED Static Image Http POST");
            System.out.println(this.exception.toString());
            mContext.finish();
        }
    }
}
