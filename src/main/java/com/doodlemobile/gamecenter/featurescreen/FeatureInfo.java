package com.doodlemobile.gamecenter.featurescreen;

import java.io.Serializable;

public final class FeatureInfo
  implements Serializable
{
  public String marketUri = null;
  public String imageUri = null;

  public FeatureInfo(String paramString1, String paramString2)
  {
    this.marketUri = paramString1;
    this.imageUri = paramString2;
  }
}
