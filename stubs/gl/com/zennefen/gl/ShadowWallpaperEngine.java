// Test-side stand-in for the host's part of a wallpaper engine: here no window manager attaches
// the engine, and an unattached engine cannot tell whether it is a preview. It is not one.
package com.zennefen.gl;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {

	@Implementation
	protected boolean isPreview() {
		return false;
	}
}
