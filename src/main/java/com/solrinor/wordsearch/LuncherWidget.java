package com.solrinor.wordsearch;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solrinor.wordsearch.main.WordSearch;

/**
 * Home-screen widget whose button opens WordSearch the same way the launcher icon does.
 */
public class LuncherWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// One RemoteViews is built and pushed to every id. An empty array updates nothing.
		final int N = appWidgetIds.length;

		// Create an intent to launch WordSearch
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R$layout.widget);
		// Explicit class, so the click always reaches WordSearch whatever other apps declare.
		Intent intent = new Intent();

		intent.setClass(context, WordSearch.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// MAIN with LAUNCHER matches the launcher's own start intent. The PendingIntent below uses
		// request code 0 with FLAG_UPDATE_CURRENT, so an update that carries only a new widget's
		// id leaves the earlier widgets' button working.
		intent.setAction(Intent.ACTION_MAIN);

		// Get the layout for the App Widget and attach an on-click listener
		// to the button
		views.setOnClickPendingIntent(R$id.btn, PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT));

		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int i = 0; i < N; i++) {
			// Tell the AppWidgetManager to perform an update on the current app
			// widget
			appWidgetManager.updateAppWidget(appWidgetIds[i], views);
		}
	}
}
