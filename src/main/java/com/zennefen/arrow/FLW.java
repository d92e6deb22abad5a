package com.zennefen.arrow;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Game that builds an FLWMain from the listener's settings. With a null listener, no screen is
 * ever set.
 */
public class FLW extends Game {

	private SettingUpdateListener settingUpdateListener;

	@Override
	public void dispose() {
		super.dispose();
		// Game.dispose only hides the screen; its sound, batch and textures are released here.
		if (getScreen() != null) {
			getScreen().dispose();
		}
		settingUpdateListener=null;
	}

	@Override
	public void resume() {
		super.resume();
		// Rebuild the screen when the settings changed while paused
		if (settingUpdateListener != null && settingUpdateListener.isUpdated()) {
			// setScreen only hides the old screen. That is why it is disposed here, releasing its
			// sound and batch before the new screen is made.
			Screen currentScreen = getScreen();
			if (currentScreen != null) {
				currentScreen.dispose();
			}
			Settings settings = settingUpdateListener.updatedSettings();
			setScreen(new FLWMain(settings));
			settingUpdateListener.updateComplete();
		}

	}

	public FLW(SettingUpdateListener settingUpdateListener) {
		this.settingUpdateListener = settingUpdateListener;
	}

	@Override
	public void create() {
		if (settingUpdateListener != null) {
			Settings settings = settingUpdateListener.updatedSettings();
			setScreen(new FLWMain(settings));
		}
	}

}
