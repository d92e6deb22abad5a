/*
 * Joins the FLW base, which is built with a settings-update listener, to the libGDX Android
 * wallpaper listener interface. Its offset, preview-state and icon-drop callbacks have empty
 * bodies, so those events change nothing.
 */
package com.zennefen.fireworks;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.zennefen.arrow.FLW;
import com.zennefen.arrow.SettingUpdateListener;

public class WallpaperListener extends FLW implements AndroidWallpaperListener{

	public WallpaperListener(SettingUpdateListener settingUpdateListener) {
		super(settingUpdateListener);
	}
	
	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixels, int yPixels) {

	}
	@Override
	public void previewStateChange(boolean isPreview) {
		
	}
	@Override
	public void iconDropped(int x, int y) {

	}

}
