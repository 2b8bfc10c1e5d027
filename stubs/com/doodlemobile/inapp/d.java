package com.doodlemobile.inapp;

import android.util.Log;

import com.doodlemobile.inapp.billing.InAppProducts;
import com.solrinor.wordsearch.main.WordSearch;

/**
 * STAND-IN for the in-app billing service, which can't be had here. It connects and reports
 * ready, but answers every purchase unpaid: nothing is granted. Only a test's own call to
 * confirmPurchase makes a requested purchase succeed, which then adds the pack's hints.
 */
public final class d {
	/** Hints in each pack, in InAppProducts.productIds order. */
	private static final int[] HINTS = { 10, 30, 70, 160, 430, 900 };
	private WordSearch activity;
	private boolean connected = false;
	private String pending = null;

	public d(WordSearch activity) {
		this.activity = activity;
	}

	/** Connects to the billing service. */
	public void b() {
		connected = true;
	}

	/** True while connected. */
	public boolean a() {
		return connected;
	}

	/** Asks to buy itemId; the answer is always unpaid. */
	public void a(String itemId) {
		pending = itemId;
		Log.i("billing", "purchase of " + itemId + " answered: unpaid");
	}

	/** Disconnects. */
	public void c() {
		connected = false;
		pending = null;
	}

	/** For tests only: the service answers the pending purchase of itemId as paid. */
	public void confirmPurchase(String itemId) {
		if (!connected || !itemId.equals(pending))
			return;
		pending = null;
		for (int i = 0; i < InAppProducts.productIds.length; i++) {
			if (InAppProducts.productIds[i].equals(itemId))
				activity.gameView.addHintsAndSave(HINTS[i]);
		}
	}
}
