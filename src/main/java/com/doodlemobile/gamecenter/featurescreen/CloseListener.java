/*
 * Callback run when the feature screen is closed by the user.
 */
package com.doodlemobile.gamecenter.featurescreen;

public interface CloseListener {
    public void onClose();
}
