/*
 * Full-screen layout for the feature image that turns a released touch into either a close or a
 * trip to the market. Both the handler and the DisplayMetrics object come from
 * FeatureScreenManager, so the tap zones follow the display size measured when the manager was
 * created. info must be set before the first tap, because the market action reads it.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.AppInfo;
import com.doodlemobile.gamecenter.ResourceUtil;
import com.doodlemobile.gamecenter.Stats;

public final class FeatureScreenView extends RelativeLayout {
  private Handler handler = null;
  private DisplayMetrics metrics = new DisplayMetrics();
  FeatureInfo info = null;
  private Context context = null;
  CloseListener listener = null;

  /**
   * The layout is inflated directly into this view, found by name in the host package.
   */
  public FeatureScreenView(Context context, Handler handler, DisplayMetrics metrics)
  {super(context, null);
    this.context = context;
    this.handler = handler;
    this.metrics = metrics;

    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    inflater.inflate(ResourceUtil.getId(AppInfo.get(getContext()).packageName, "layout", "dm_featurescreen_layout"), this);
  }

  // touches close the screen near the top-right corner or open the market in the lower-left area
  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // Only the lift of a finger acts, so a drag ends where the finger is released.
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      // Landscape and portrait use different tap zones.
      if ((metrics.widthPixels > metrics.heightPixels))
      {
    	  // Landscape close zone: on 1280x720 that is x above 1152 and y below 144.
    	  if ((event.getX() > metrics.widthPixels * 9/(float) 10)
                  && (event.getY() < metrics.heightPixels/(float) 5 ))
        {
          setVisibility(View.GONE);
          if (this.listener != null)
          {
            this.listener.onClose();
          }
        }
    	else if ((event.getX() < (metrics.widthPixels / (float) 2 )&& event.getX()>(metrics.widthPixels / (float) 6))
              && (event.getY() > metrics.heightPixels * 2/(float) 3))
        {
          // Landscape market zone: on 1280x720 that is x between about 213 and 640 and y above
          // 480; unlike close, it does not call the listener.
          try
          {
            Uri uri = Uri.parse(this.info.marketUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);

            setVisibility(View.GONE);
          }
          catch (Exception ex)
          {
            // If the market cannot be opened the view stays visible.
            Toast.makeText(this.context, "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
          }

          // A click is reported whether or not the market opened.
          Stats.report(this.info.marketUri.split("=")[1], "Clicks", "FeatureScreen");
        }
      }
      else if ((event.getX() > metrics.widthPixels * 4/(float) 5)
              && (event.getY() < metrics.heightPixels/(float) 10 ))
      {
        // Portrait close zone: on 720x1280 that is x above 576 and y below 128.
        setVisibility(View.GONE);
        if (this.listener != null)
        {
          this.listener.onClose();
        }
      }
    	else if ((event.getX() < metrics.widthPixels / (float) 2)
              && (event.getY() > metrics.heightPixels * 4/(float) 5 ))
        {
          // Portrait market zone: on 720x1280 that is x below 360 and y above 1024.
          try
          {
            Uri uri = Uri.parse(this.info.marketUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);

            setVisibility(View.GONE);
            
          }
          catch (Exception ex)
          {
            Toast.makeText(this.context, "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
          }

          Stats.report(this.info.marketUri.split("=")[1], "Clicks", "FeatureScreen");
        }
      }

    // Every touch is consumed, so views underneath get no input while this one is shown.
    return true;
  }
}
