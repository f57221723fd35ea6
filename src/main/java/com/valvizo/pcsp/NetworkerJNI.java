/*
 * Native code starts HTTP GET and POST requests through the two static methods here, passing a URL
 * and a long pointer that is handed back untouched. Each call starts its own worker thread, which
 * builds a fresh client that follows redirects, runs the request and reads the whole body as text.
 * The result goes back through the native callback as a status code, a body string and the
 * pointer. The callback runs on the worker thread, not on the caller's thread.
 */
package com.valvizo.pcsp;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;

public class NetworkerJNI {
	public static void HttpGet(final String inUrl, final long inCallbackPtr) {
	
	    Log.d("NetworkerJNI", "Making GET request to: "+inUrl);
	    // Each call returns at once, so several requests can be in flight and their callbacks may
	    // arrive in any order.
	    new Thread(new Runnable() {public void run() {                                   
	    	AndroidHttpClient client =  AndroidHttpClient.newInstance("Draper Client Test Application");
	    	HttpClientParams.setRedirecting(client.getParams(), true);
	 
	        try {
	            HttpUriRequest request = new HttpGet(inUrl);
	            HttpResponse res = client.execute(request);
	             // A response with no entity reports an empty body, and the status code passes
	             // through unchanged, so a 404 arrives as 404.
	             callback(res.getStatusLine().getStatusCode(),
	            			res.getEntity() == null ? "" : convertStreamToString(res.getEntity().getContent()),
	                        inCallbackPtr);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	            // The value -1 marks a failure before a status was read, or while reading the
	            // body, and it can't be mistaken for a real HTTP status.
	            callback(-1, "", inCallbackPtr);
	        }
	        finally {
	            if (client != null) {
	            	// Every call creates its own client, so it is closed here whether the request
	            	// succeeded or failed.
	            	client.close();
	            }
	        }
	        } }).start();
	    }
	public static void HttpPost(final String inURL, final String inBody, final long inCallbackPtr) {

	    Log.d("NetworkerJNI", "Making POST request to: "+inURL);
	    new Thread(new Runnable() {public void run() {
		    AndroidHttpClient client =  AndroidHttpClient.newInstance("Draper Client Test Application");
		    HttpClientParams.setRedirecting(client.getParams(), true);

	    try {
	        HttpPost request = new HttpPost(inURL);

	        request.setEntity(new StringEntity(inBody));
			
	        HttpResponse response = client.execute(request);
	        
	        callback(response.getStatusLine().getStatusCode(),
	        			response.getEntity() == null ? "" : convertStreamToString(response.getEntity().getContent()),
                        inCallbackPtr);
	    }
	    catch (Exception e) { 
	        e.printStackTrace();
            callback(-1, "", inCallbackPtr);
	    } 
	    finally {
	        if (client != null) {
	        	client.close();
	        }
	    }
	    } }).start();
	}

	// HttpGet/HttpPost callback
	private static native void callback(int statusCode, String body, long inCallbackPtr);

	/**
	 * Each line read gets a "\n" added, so "a\r\nb" becomes "a\nb\n". If reading fails partway,
	 * the text read so far is returned.
	 */
	private static String convertStreamToString(InputStream is)
	{
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
}
