/*
 * Serializable pair of market URI and image URI describing one feature screen, persisted by
 * FeatureSettingsStore.
 */
package com.doodlemobile.gamecenter.featurescreen;

import java.io.Serializable;

public final class FeatureInfo
  implements Serializable
{
  public String marketUri = null;
  public String imageUri = null;

  public FeatureInfo(String marketUri, String imageUri)
  {
    this.marketUri = marketUri;
    this.imageUri = imageUri;
  }
}
