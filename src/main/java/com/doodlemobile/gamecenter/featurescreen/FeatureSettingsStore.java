/*
 * Keeps the current feature info in a private app file through Java serialization. loadSettings
 * and saveSettings read the same fixed file name. hasSettings records in memory only whether the
 * last save wrote new content, so it is false at the start of each process.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class FeatureSettingsStore
{
  private static boolean hasSettings = false;

  /**
   * Returns null on any failure, including a missing file or contents that are not a FeatureInfo.
   */
  public static FeatureInfo loadSettings(Context context)
  {ObjectInputStream objectIn=null;
  FileInputStream fis=null;
    try
    {
    	
      fis = context.
        openFileInput("gamecenter_Featurescreen_settings");
      objectIn =new ObjectInputStream(fis);
      return (FeatureInfo)objectIn.readObject();
      }catch (Exception e){e.printStackTrace() ;
      return (null);}
      
      finally{
       try
      {
        if (objectIn != null) objectIn.close();
        fis.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }}
      }
    
    /**
     * Reads the stored info first, then writes only when the new info is complete and differs from
     * it.
     */
    public static void saveSettings(Context context, FeatureInfo info)
    {ObjectInputStream objectIn=null;FileInputStream fis=null;FeatureInfo saved = null;
      try {
      fis=context.
        openFileInput("gamecenter_Featurescreen_settings");
      objectIn=new ObjectInputStream(fis);
       saved = (FeatureInfo)objectIn.
        readObject();}
      catch (Exception e)
      {
        e.printStackTrace();
         }finally{
     

      try
      {
        if (objectIn != null) objectIn.close();
        fis.close();
        
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      }
    
      // Unchanged info is not rewritten and leaves isSaved false.
      if ((saved != null) && (info != null) && (saved.imageUri != null) && (saved.imageUri.equals(info.imageUri)) && (saved.marketUri != null) && (saved.marketUri.equals(info.marketUri))) {
        hasSettings = false;
        return;
      }
      
      else if ((info == null) || (info.imageUri == null) || (info.marketUri == null) || (info.imageUri.length() == 0) || (info.marketUri.length() == 0))
      {
        // Null info or an empty URI is never written, so a valid earlier file survives a bad
        // response.
        hasSettings = false;
        return;
      }
      ObjectOutputStream objectOut = null;
      FileOutputStream fos=null;
      try
      {
         // MODE_PRIVATE replaces the old contents rather than appending.
         fos=context.openFileOutput("gamecenter_Featurescreen_settings", Context.MODE_PRIVATE);
        objectOut = new ObjectOutputStream(fos);
        objectOut.writeObject(info);
        objectOut.flush();
        // Set only once the object has been written and flushed.
        hasSettings = true;
      }
      catch (Exception e)
      {
         hasSettings = false;
        e.printStackTrace();
      }
      finally
      {
      try {
        if (objectOut != null) objectOut.close();
        fos.close();
        
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }}
    
  }

  /**
   * True only if the most recent save in this process wrote new info.
   */
  public static boolean isSaved()
  {
    return hasSettings;
  }

  public static void clearSaved()
  {
    hasSettings = false;
  }
}
