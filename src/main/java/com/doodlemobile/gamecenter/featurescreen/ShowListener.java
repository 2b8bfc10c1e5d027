package com.doodlemobile.gamecenter.featurescreen;

public abstract interface ShowListener
{
  public abstract void onShow();
}
