package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class FeatureSettingsStore
{
  private static boolean hasSettings = false;

  public static FeatureInfo loadSettings(Context paramContext)
  {ObjectInputStream localObjectInputStream=null;
  FileInputStream fis=null;
    try
    {
    	
      fis = paramContext.
        openFileInput("gamecenter_Featurescreen_settings");
      localObjectInputStream =new ObjectInputStream(fis);
      FeatureInfo localFeatureInfo = (FeatureInfo)localObjectInputStream.readObject();
      return localFeatureInfo;
      }catch (Exception localException2){localException2.printStackTrace() ;
      return (null);}
      
      finally{
       try
      {
        if (localObjectInputStream != null) localObjectInputStream.close();
        fis.close();
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }}
      }
    
    public static void saveSettings(Context paramContext, FeatureInfo paramFeatureInfo)
    {ObjectInputStream localObjectInputStream1=null;FileInputStream fis=null;FeatureInfo localFeatureInfo1 = null;
      try {
      fis=paramContext.
        openFileInput("gamecenter_Featurescreen_settings");
      localObjectInputStream1=new ObjectInputStream(fis);
       localFeatureInfo1 = (FeatureInfo)localObjectInputStream1.
        readObject();}
      catch (Exception localException2)
      {
        localException2.printStackTrace();
         }finally{
     

      try
      {
        if (localObjectInputStream1 != null) localObjectInputStream1.close();
        fis.close();
        
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }
      }
    
      if ((localFeatureInfo1 != null) && (paramFeatureInfo != null) && (localFeatureInfo1.imageUri != null) && (localFeatureInfo1.imageUri.equals(paramFeatureInfo.imageUri)) && (localFeatureInfo1.marketUri != null) && (localFeatureInfo1.marketUri.equals(paramFeatureInfo.marketUri))) {
        hasSettings = false;
        return;
      }
      
      else if ((paramFeatureInfo == null) || (paramFeatureInfo.imageUri == null) || (paramFeatureInfo.marketUri == null) || (paramFeatureInfo.imageUri.length() == 0) || (paramFeatureInfo.marketUri.length() == 0))
      {
        hasSettings = false;
        return;
      }
      ObjectOutputStream localObjectOutputStream = null;
      FileOutputStream fos=null;
      try
      {
         fos=paramContext.openFileOutput("gamecenter_Featurescreen_settings", 0);
        localObjectOutputStream = new ObjectOutputStream(fos);
        localObjectOutputStream.writeObject(paramFeatureInfo);
        localObjectOutputStream.flush();
        hasSettings = true;
      }
      catch (Exception localException4)
      {
         hasSettings = false;
        localException4.printStackTrace();
      }
      finally
      {
      try {
        if (localObjectOutputStream != null) localObjectOutputStream.close();
        fos.close();
        
      }
      catch (Exception localException5)
      {
        localException5.printStackTrace();
      }}
    
  }

  public static boolean isSaved()
  {
    return hasSettings;
  }

  public static void clearSaved()
  {
    hasSettings = false;
  }
}
