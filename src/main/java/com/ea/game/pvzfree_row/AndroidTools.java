/*
 * Reads and writes a small properties file named Expansion.indicate in the app's folder on shared
 * external storage. It also builds the paths of the app's internal files folder and its external
 * data and obb folders. The Activity given to the constructor is kept in a static field, so every
 * instance resolves paths from the most recently passed Activity, and each path getter returns
 * null until one is given. writeloadedIndicate and GetLoadinginfo both create the folder and file
 * if they are absent, then load the file into the shared m_loadingInfo field, so a read after a
 * write sees the stored Copied value.
 */
package com.ea.game.pvzfree_row;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AndroidTools  {
	
	 private static final String TAG = "AndroidTools";
	 /**
	  * Static, so constructing any instance replaces the Activity used by all instances.
	  */
	 static Activity context = null;
	 Properties m_loadingInfo = null;
	 InputStream m_loadingInfoStream = null;

	    public AndroidTools(Activity ctx){
	    	context = ctx;
	    }

	    /**
	     * Stores Copied as the inverse of writeFirstTime: passing true records "false" and passing
	     * false records "true". The whole file is loaded first and written back, so any other keys
	     * in it are kept. IO failures are printed and swallowed, and the file stays in whatever
	     * state the failed step left it.
	     */
	    public void writeloadedIndicate(boolean writeFirstTime) throws FileNotFoundException{
			FileOutputStream out;
			String newFileName ="";
			File file = null;
			try {	
				System.out.println("............... Writing Loading info ...............");
				File folder = new File(getExternalStorageDir());
				// mkdir creates only the last path level; if the parent is missing, createNewFile
				// below throws IOException and the method ends in the catch without writing.
				if (!folder.exists() && folder.mkdir()) {
					System.out.println("Robin:: Folder Created");
				}
				
				newFileName = getExternalStorageDir()+ "/" +"Expansion.indicate";
				file= new File(newFileName);
			    // if file doesnt exists, then create it
				
				boolean created = file.createNewFile();
				if (created) {
					
					System.out.println("new file created :" + file.getName());
				} else {
					System.out.println(file.getName() + "..Exists");
				}
				  
				// The file must be read before the FileOutputStream below truncates it.
				m_loadingInfoStream = new FileInputStream(newFileName);
				m_loadingInfo = new Properties();
				m_loadingInfo.load(m_loadingInfoStream);
				m_loadingInfoStream.close();

				if(!writeFirstTime)
				{
					System.out.println("............... Copied = true ...............");
					m_loadingInfo.setProperty("Copied", "true");
				}
				else
				{
					System.out.println("............... Copied = false ...............");
					m_loadingInfo.setProperty("Copied", "false");
				}
				// Opening for output truncates the file, so the properties must already be in
				// memory from the load above.
				out = new FileOutputStream(newFileName);  
			    m_loadingInfo.store(out, null);
			    
			    out.flush();
		    	out.close();
				
				if(!writeFirstTime)
				{
					m_loadingInfo.put("Copied", "true");
				}
				else
				{
					System.out.println("............... put Values Copied = false ...............");
					m_loadingInfo.put("Copied", "false");
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	    
	    /**
	     * Returns the value stored under sValue, or an empty string when the key is absent, the
	     * file is new and empty, or it can't be created or opened. Like writeloadedIndicate, it
	     * creates the folder and file as a side effect and replaces m_loadingInfo with a fresh
	     * load. Example: after writeloadedIndicate(false), GetLoadinginfo("Copied") returns
	     * "true".
	     */
	    public String GetLoadinginfo (String sValue){
	    	String newFileName = "";
	    	File file = null;
	    	newFileName = getExternalStorageDir() + "/" +"Expansion.indicate";
			try{
			   file= new File(newFileName);
			    // if file doesnt exists, then create it
				File folder = new File(getExternalStorageDir());
				if (!folder.exists() && folder.mkdir()) {
					System.out.println("Robin:: Folder Created");
				}
				
				boolean created = file.createNewFile();
				
				if (created) {
					System.out.println("new file created :" + file.getName());
				} else {
					System.out.println(file.getName() + "..Exists");
				}
				
				m_loadingInfoStream = new FileInputStream(newFileName);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return "";
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
			
			m_loadingInfo = new Properties();
					
			try {
				// A failed load is printed and leaves m_loadingInfo empty, so the lookup below
				// gives an empty string.
				m_loadingInfo.load(m_loadingInfoStream);
				m_loadingInfoStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			String sResult = (m_loadingInfo == null) ? null : m_loadingInfo.getProperty(sValue);
			if (sResult == null) sResult = "";
			return sResult;
	    }

	    
	    /**
	     * Returns the absolute path of the Activity's private files folder, or null if no Activity
	     * was set or the lookup throws.
	     */
	    public String getInternalDataDir(){
			String path = null;
			if (context == null) return path;
			try {
				File intStorage = context.getFilesDir();
				path = intStorage.getAbsolutePath();
				
				System.out.println("Casey............... getInternalDataDir path :: ............... " + path + " package name :" + context.getPackageName());				
			}	
			catch (Throwable t){
				System.err.println("casey............... getInternalDataDir path :: Error ...............");
				t.printStackTrace();
			}	
			return path;
		}
	    
	    /**
	     * Joins the external storage root with Android/data/<package name> and does not check that
	     * the folder exists. Example: root /storage/emulated/0 and package a.b give
	     * /storage/emulated/0/Android/data/a.b. Returns null when no Activity is set or any
	     * Throwable occurs.
	     */
	    public String getExternalStorageDir(){
			String path = null;
			if (context == null) return path;
			try {
				File extStorage = Environment.getExternalStorageDirectory();
				path = extStorage.getAbsolutePath() + "/Android/data/" + context.getPackageName();
				System.out.println("Robin............... getExternalStorageDir :: dir is ............... " + path);				
			}	
			catch (Throwable t){
				System.err.println("............... getExternalStorageDir :: Error ...............");
				t.printStackTrace();
			}	
			return path;
		}
	    
	    /**
	     * Same as getExternalStorageDir but under Android/obb, the standard Android folder for
	     * expansion files, and it logs nothing on success.
	     */
	    public String getExternalObbDir(){
			String path = null;
			if (context == null) return path;
			try {
				File extStorage = Environment.getExternalStorageDirectory();
				path = extStorage.getAbsolutePath() + "/Android/obb/" + context.getPackageName();
			}	
			catch (Throwable t){
				System.err.println("............... getExternalObbDir :: " );
				t.printStackTrace();
			}	
			return path;
		}
	    
	}
