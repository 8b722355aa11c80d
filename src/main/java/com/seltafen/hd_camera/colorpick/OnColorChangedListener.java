/*
 * Callback that receives a newly chosen color as an int value.
 */
package com.seltafen.hd_camera.colorpick;

public interface OnColorChangedListener {
	void onColorChanged(int color);
}
