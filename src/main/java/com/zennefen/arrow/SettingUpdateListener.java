/*
 * Contract for handing changed settings to the game and acknowledging them.
 */
package com.zennefen.arrow;

public interface SettingUpdateListener {
	
	boolean isUpdated();
	Settings updatedSettings();
	void updateComplete();
	

}
