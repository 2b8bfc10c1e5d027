/*
 * Callback interface with a single no-argument method that implementers fill with their own
 * action.
 */
package com.doodlemobile.gamecenter.featurescreen;

public interface ShowListener
{
  public void onShow();
}
