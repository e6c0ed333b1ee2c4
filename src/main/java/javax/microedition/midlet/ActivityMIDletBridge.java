/*
 * Base Activity that stores itself and its Resources in static fields, so code outside an Activity
 * can reach them through getInstance and getAppResources. Both fields stay null until onCreate has
 * run.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ActivityMIDletBridge extends Activity
{ 
  public static String filesPath;
  public static  ActivityMIDletBridge instance;
  private static Resources resources;
	public static ActivityMIDletBridge getInstance()
	{
		return instance;
	}
	public static Resources getAppResources()
	{
		// The lazy branch dereferences instance, so a bridge Activity must already have been
		// created.
		if(resources==null)
		{
			resources=instance.getResources();
		}
	    return resources;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {  
    	// Holds the absolute path of the app's private files directory for static access.
    	filesPath = getFilesDir().getAbsolutePath(); 
    	
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
     		  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
         
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   
        super.onCreate(savedInstanceState);
        instance=this;
        
        
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        resources=getResources();
    }
}
