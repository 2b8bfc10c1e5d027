/*
 * Asks the feature server which screen to promote and stores the answer. buildRequest posts the
 * encrypted API name, a list of related installed packages and a version field. onResponse reads
 * the first entry of the returned JSON array and passes its image and market URIs to
 * FeatureSettingsStore.saveSettings. The base ApiRequest drives these calls and supplies the post
 * object.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import com.doodlemobile.gamecenter.api.ApiRequest;
import com.doodlemobile.gamecenter.common.ApiResponse;
import com.doodlemobile.gamecenter.common.DesUtil;
import com.doodlemobile.gamecenter.common.ResultCode;
import com.doodlemobile.gamecenter.util.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class FeatureScreenRequest extends ApiRequest
{
  private Context context = null;
  private int largeImage = 0;
  private JSONArray jsonArray = null;

  /**
   * The boolean is kept as 1 or 0 and decides whether onResponse switches to the large image.
   */
  public FeatureScreenRequest(Context context, boolean largeImage)
  {
    this.context = context;
    this.largeImage = (largeImage ? 1 : 0);

    	  setApi("DownloadScreenImageAPI");
  }
 

  /**
   * Returns false for a non-OK code (also setting resultCode to fail) and for any parse failure,
   * such as a missing msg or an empty array; returns true once the info has been handed to the
   * store.
   */
  @Override
  public final boolean onResponse(ApiResponse response)
  {
    boolean accepted=true;
    Log.w("jdoe", " msg recieved !");
    try
    {
      if (response.getCode() != ResultCode.CODE_OK)
      {
        this.resultCode = ResultCode.CODE_FAIL;
        return false;
      }

      
      try
      {
        // msg is a JSON string whose first array element carries the featureuri and marketuri
        // keys.
        JSONArray jsonArray = (JSONArray) JSONValue.parse((String) response.get("msg"));
        JSONObject jsonObject = (JSONObject)jsonArray.get(0);
        String imageUri = (String)jsonObject.get("featureuri");
        
        	// For example "a.jpg" becomes "a_l.jpg".
        	if (this.largeImage == 1)imageUri = imageUri.replaceAll(".jpg", "_l.jpg");
        	
        	String marketUri =(String)jsonObject.get("marketuri");

        // The store decides whether anything is actually written, so a true result does not mean
        // the file changed.
        FeatureSettingsStore.saveSettings(this.context, new FeatureInfo(marketUri, imageUri));
        accepted = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        accepted = false;
      }

        return accepted ;
    
      
      
    }catch (Exception e){
    	e.printStackTrace();
        return false;
    }
  }

  /**
   * The form is sent as UTF-8 with fields api, pi (only when a package matched) and ve.
   */
  @Override
  public final HttpPost buildRequest()
  {
    List params = new ArrayList(1);
    String api = "DownloadScreenImageAPI";

    params.add(new BasicNameValuePair("api", DesUtil.encrypt(api)));

    String sharedUid = null;
    String pkgName = this.context.getPackageName();

    try
    {
      // The app's own shared user id selects related packages; a missing id or an unknown package
      // leaves a fixed default.
      sharedUid = this.context.getPackageManager().getPackageInfo(pkgName, 0).sharedUserId;
    }
    catch (PackageManager.NameNotFoundException ex)
    {
      ex.printStackTrace();
    }

    if (sharedUid == null)
    {
      sharedUid = "com.doodlemobile";
    }
    String packageList = null;

    try
    {
      List<PackageInfo> pkgInfoList = this.context.getPackageManager().getInstalledPackages(0);
      // A package is listed if it shares that user id or its name is in the fixed list below, and
      // skipped otherwise.
      for (PackageInfo pkgInfo : pkgInfoList)
      {
        if ((sharedUid != null) &&(pkgInfo != null)&&(pkgInfo.sharedUserId != null)&&(pkgInfo.sharedUserId.equalsIgnoreCase(sharedUid)))
        {
          if (packageList == null)
            packageList = "";
          // Every name is followed by '=', so two matches give "a=b=".
          packageList = packageList + pkgInfo.packageName;
          packageList = packageList + "=";
          continue;
        }
        else if ((pkgInfo == null) || (pkgInfo.packageName == null))
          continue;
        String name = pkgInfo.packageName;
        boolean found = (name.equals("com.tapglider")) || (name.equals("x.JewelsDeluxe")) || (name.equals("com.threed.bowling")) || (name.equals("com.wordsmobile.RollerBall")) || (name.equals("com.a1.game.vszombies")) || (name.equals("com.sniper.activity")) || (name.equals("com.shootbubble.bubbledexlue")) || (name.equals("com.forthblue.pool")) || (name.equals("com.candydroid.breakblock")) || (name.equals("com.junerking.ninjia"));

        if (!found)
          continue;
        if (packageList == null)
          packageList = "";
        packageList = packageList + pkgInfo.packageName;
        packageList = packageList + "=";
      }

      // When no package matches, the pi field is left out entirely.
      if (packageList != null)
      {
        params.add(new BasicNameValuePair("pi", packageList));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    params.add(new BasicNameValuePair("ve", "4"));

    Logger.warn("DownloadScreenImageAPI");
    try
    {
      // post is the request object provided by ApiRequest, filled in here and returned.
      post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
    }
    catch (UnsupportedEncodingException ex)
    {
      ex.printStackTrace();
    }

    return post;
  }

  @Override
  public final String getUrl()
  {
    // A featurescreen.url system property overrides the built-in server address.
    return System.getProperty("featurescreen.url", "http://f.example:8080/feature_server_v3/featurescreen");
  }
}
