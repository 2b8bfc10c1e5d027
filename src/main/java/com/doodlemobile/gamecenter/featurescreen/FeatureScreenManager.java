/*
 * Shows a full-screen promotional image over the current activity through one static shared
 * instance. start creates or rebinds that instance and runs a FeatureScreenTask for it. show
 * builds a FeatureScreenView only once an info and the image in NetworkState.bitmap are both
 * available, adds it to the activity, fades the image in, reports an appearance and posts message
 * 12321 to the manager's handler after a delay. The Back key posts that same message, while hide
 * removes the view directly and notifies the close listener. start must run before the listener
 * setters, markShown and scheduleTimer, which rely on the instance being present.
 */
package com.doodlemobile.gamecenter.featurescreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.AppInfo;
import com.doodlemobile.gamecenter.ResourceUtil;
import com.doodlemobile.gamecenter.Stats;

public final class FeatureScreenManager
{
  /**
   * Null until the first start; later starts reuse it and only swap the context.
   */
  static FeatureScreenManager instance = null;
  static boolean loading = false;
  static boolean dismissed = false;
  private static FeatureScreenTask loadTask = null;
  static float delaySeconds = 5.0F;
  private static Canvas scratchCanvas = new Canvas();
  private static Bitmap blankBitmap = null;
  /**
   * Loaded on the first successful show and reused by every later show.
   */
  static AlphaAnimation fadeIn = null;
  DisplayMetrics metrics = new DisplayMetrics();
  Context context = null;
  private Bitmap bitmap = null;
  public NetworkState imageCache = null;
  FeatureInfo info = null;
  FeatureScreenView view = null;
  boolean landscape = false;
  boolean showing = false;
  boolean hidden = false;
  Handler timer = null;
  Handler handler = new DelayedHandler(this);
  float delay = 0.0F;
  CloseListener closeListener = null;
  ShowListener showListener = null;

  /**
   * The context must be an Activity, because it is cast to read the display size here and later to
   * add the view.
   */
  private FeatureScreenManager(Context context)
  {
    this.context = context;

    this.imageCache = new NetworkState(context);
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    // Wider than tall counts as landscape; for example 1280x720 sets it, 720x1280 leaves it false.
    if (this.metrics.widthPixels > this.metrics.heightPixels)
    {
      this.landscape = true;
    }
  }

  public static void markShown()
  {
    instance.showing = true;
  }

  // adds the feature screen to the activity and schedules its automatic close
  static void show(float delay)
  {
    try
    {
      // Without every one of these nothing is shown and no close message is scheduled.
      if ((instance != null) && (instance.context != null) && (instance.info != null) && (NetworkState.bitmap != null))
      {
        instance.delay = delay;
        // a later show replaces the earlier view instead of piling up beside it
        if ((instance.view != null) && (instance.view.getParent() != null))
        {
          ((ViewGroup)instance.view.getParent()).removeView(instance.view);
        }
        instance.view = new FeatureScreenView(instance.context, instance.handler, instance.metrics);
        // A newly built view has no listener of its own, so it takes the manager's, and a close
        // tap in the view reaches the same listener that hide calls.
        if (instance.view.listener == null)
        {
          instance.view.listener = instance.closeListener;
        }
        instance.view.info = instance.info;
        ((Activity)instance.context).addContentView(instance.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image view id is looked up by name in the host package's resources.
        ImageView imageView = instance.view.findViewById(ResourceUtil.getId(AppInfo.get(instance.context).packageName, "id", "featurescreen_image"));
        imageView.setBackgroundDrawable(new BitmapDrawable(NetworkState.bitmap));
        if (fadeIn == null)
        {
          fadeIn = (AlphaAnimation)AnimationUtils.loadAnimation(instance.context,
            ResourceUtil.getId(AppInfo.get(instance.context).packageName, "anim", "dm_promo_fade_in"));
        }
        instance.view.setVisibility(View.VISIBLE);
        if (instance.showListener != null)
        {
          instance.showListener.onShow();
        }
        if (fadeIn != null)
        {
          imageView.startAnimation(fadeIn);
        }
        // The report key is the part of the market URI between its first and second '=', so a URI
        // ending in "?id=pkg" gives "pkg"; a URI with no '=' throws here and is caught below,
        // after the view has already been added.
        Stats.report(instance.info.marketUri.split("=")[1], "Appear", "FeatureScreen");
        // A delay of 2.5 posts the close message after 2500 ms; a delay of 0 falls back to 10000
        // ms.
        if (instance.delay != 0.0F)
        {
          instance.handler.sendEmptyMessageDelayed(12321, (long)(instance.delay * 1000.0F));
        }
        else
        {
          instance.handler.sendEmptyMessageDelayed(12321, 10000L);
        }
      }
    }
    catch (OutOfMemoryError error)
    {
      // On running out of memory, a view that was already created is hidden rather than left half
      // built.
      if (instance.view != null)
      {
        instance.view.setVisibility(View.GONE);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Clears the dismissed flag and starts a new load task on every call, even if an earlier task is
   * still running.
   */
  public static void start(Context context)
  {
    dismissed = false;
    delaySeconds = 10.0F;

    if (instance == null)
    {
      instance = new FeatureScreenManager(context);
      instance.hidden = false;
    }
    else
    {
      instance.context = context;
      instance.imageCache.setContext(context);
    }

    new FeatureScreenTask(instance).execute(new Context[] { context });
  }

  /**
   * Ignored before start, and the first listener set is kept for the life of the instance.
   */
  public static void setCloseListener(CloseListener listener)
  {
    if ((instance != null) && (instance.closeListener == null))
    {
      instance.closeListener = listener;
    }
  }

  public static void setShowListener(ShowListener listener) {
    if ((instance != null) && (instance.showListener == null))
    {
      instance.showListener = listener;
    }
  }

  /**
   * Returns true to consume Back only while the feature view is visible, so the activity's own
   * Back handling runs otherwise.
   */
  public static boolean handleBackKey(int keyCode) {
    boolean result = false;

    if ((keyCode == KeyEvent.KEYCODE_BACK) && 
      (instance != null) && (instance.view != null) && (instance.view.getVisibility() == View.VISIBLE))
    {
      result = true;
      // Closing goes through the same handler message the automatic timeout uses.
      instance.handler.sendEmptyMessage(12321);
    }

    return result;
  }

  /**
   * Only sets the flag; a view already on screen stays visible.
   */
  public static void dismiss()
  {
    if (instance != null)
    {
      dismissed = true;
    }
  }

  /**
   * Does nothing unless the view is currently visible, so the close listener is not told twice.
   */
  public static void hide()
  {
    if ((instance != null) && (instance.view != null) && (instance.view.getVisibility() == View.VISIBLE))
    {
      instance.view.setVisibility(View.GONE);

      if (instance.closeListener != null)
        instance.closeListener.onClose();
    }
  }

  /**
   * Always returns false after clearing the flag.
   */
  static boolean resetShowing(FeatureScreenManager manager)
  {
    manager.showing = false;
    return false;
  }

  /**
   * Posts message 0 to a ShowFeatureHandler after 330 ms, creating that handler on first use.
   */
  static void scheduleTimer()
  {
    if (instance.timer == null)
    {
      instance.timer = new ShowFeatureHandler();
    }
    instance.timer.sendEmptyMessageDelayed(0, 330L);
  }
}
