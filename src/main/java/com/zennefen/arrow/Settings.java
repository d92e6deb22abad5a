/*
 * Holds the user's display choices as enums and turns them into concrete values: firework counts,
 * wait times, particle file handles, background images and tint colors. Static helpers give random
 * launch and target points scaled to the current screen size. Instance getters switch on their
 * enum fields, so those fields must be set before the screen reads them.
 */
package com.zennefen.arrow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Settings {

	public static enum FWType {
		SPARKLE, VALCANO, SPIDER, BIGBANG, EXPLOSION, BRUST
	}

	public static enum FireworkColors {
		NATURAL, NEON, COOL, RANDOM
	}

	public static enum NumberOfFirework {
		LESS, AVERAGE, HIGH
	}

	public static enum BGImage {
		NONE, PARIS, SYDNEY, NEWYORK, DUBAI, HONGKONG, RIO, RUSSIA, INDIA, USA, TAIWAN
	}

	public static enum LaunchingGap {
		SLOW, MEDIUM, FAST
	}

	private NumberOfFirework numberOfFirework;
	private LaunchingGap launchDuration;
	private List<FWType> fwType;
	private FireworkColors fwColors;
	private BGImage backgroundImage;
	private boolean isTouch=true;
	private boolean showLauncher=true;

	private int fpsRate = 15;
	/**
	 * Launchers created for each NumberOfFirework choice.
	 */
	private static final int LESS = 8, AVERAGE = 12, HIGH = 20;
	/**
	 * Base wait after a burst for each LaunchingGap choice; FWLauncher adds up to 2 more.
	 */
	private static final float FAST=0.3f,MEDIUM=0.7f,SLOW=1.1f;
	
	public int getNumberOfFirework() {
		// A null choice makes this switch throw NullPointerException.
		switch (numberOfFirework) {
		case LESS:
			return LESS;
		case AVERAGE:
			return AVERAGE;
		case HIGH:
			return HIGH;
		default:
			return AVERAGE;
		}
	}

	public void setNumberOfFirework(NumberOfFirework numberOfFirework) {
		this.numberOfFirework = numberOfFirework;
	}

	public float getLaunchDuration() {

		switch (launchDuration) {
		case FAST:return FAST;
		case MEDIUM:return MEDIUM;
		case SLOW:return SLOW;
		default:return MEDIUM;
		}
	}

	public void setLaunchDuration(LaunchingGap launchDuration) {
		this.launchDuration = launchDuration;

	}

	public List<FWType> getFireworkType() {
		return fwType;
	}

	public void setFireworkType(List<FWType> type) {
		this.fwType = type;
	}

	public FireworkColors getFireworkColors() {
		return fwColors;
	}

	public void setFireworkColors(FireworkColors colors) {
		this.fwColors = colors;
	}

	/**
	 * Builds one internal handle per listed type, in list order and keeping duplicates, as the
	 * particle folder plus a two-letter code; FLWMain cycles through them.
	 */
	public List<FileHandle> getFWFileHanldle() {
		List<FileHandle> fileHandles = new ArrayList<FileHandle>();
		for (FWType type : fwType) {
			String path = "ae158/";
			switch (type) {
			case BIGBANG:
				path += "bb";
				break;
			case EXPLOSION:
				path += "ex";
				break;
			case SPARKLE:
				path += "sk";
				break;
			case SPIDER:
				path += "sp";
				break;
			case VALCANO:
				path += "ri";
				break;
			case BRUST:
				path += "br";
				break;
			default:
				break;
			}
			fileHandles.add(Gdx.files.internal(path));
		}
		return fileHandles;
	}

	public FileHandle getBackgroundImage() {
		// NONE returns null, which the screen takes as no background.
		switch (backgroundImage) {
		case NONE:
			return null;
		case PARIS:
			return Gdx.files.internal("bg/parisx.png");
		case SYDNEY:
			return Gdx.files.internal("bg/sydneyx.png");
		case NEWYORK:
			return Gdx.files.internal("bg/newyorkx.png");
		case DUBAI:
			return Gdx.files.internal("bg/dubaix.png");
		case HONGKONG:
			return Gdx.files.internal("bg/hongkongx.png");
		case RIO:
			return Gdx.files.internal("bg/riox.png");
		case RUSSIA:
			return Gdx.files.internal("bg/russiax.png");
		case INDIA:
			return Gdx.files.internal("bg/tajmahalx.png");
		case USA:
			return Gdx.files.internal("bg/ussenetx.png");
		case TAIWAN:
			return Gdx.files.internal("bg/taipeix.png");
		default:
			return Gdx.files.internal("bg/paris.png");
		}
	}

	public void setBackgroundImage(BGImage image) {
		backgroundImage = image;
	}

	public void setFpsRate(int rate) {
		fpsRate = rate;
	}

	public int getFpsRate() {
		return fpsRate;
	}

	public static float getLX() {
		float seed = (float) Math.random();
		int width = Gdx.graphics.getWidth();
		float leftRight = width * 0.1f;
		// Keeps launch x inside the middle 80% of the width: width 1000 gives 100 + 800 * seed,
		// from 100 up to 900.
		return (width - (2 * leftRight)) * seed + leftRight;
	}

	public static float getLY() {
		// Launch y falls in the bottom fifth of the screen, since drawing counts y up from the
		// bottom.
		float height = Gdx.graphics.getHeight() * 0.2f;
		return (float) (Math.random() * height);
	}

	public static float getTX() {
		// Target x is drawn independently of the launch x, so firework paths slant.
		return getLX();
	}

	public static float getTY() {
		float height = Gdx.graphics.getHeight() * 0.6f;
		float finalHeight = (Gdx.graphics.getHeight() * 0.95f) - height;
		// Target y lies between 60% and 95% of the height: height 1000 gives 600 + 350 * random.
		return finalHeight * (float) Math.random() + height;
	}

	/**
	 * Each choice gives six floats for the emitter tint; RANDOM falls to the default and gets
	 * fresh values in [0, 1) on every call, so each launcher differs.
	 */
	public static float[] getColors(FireworkColors fireworkColors) {
		switch (fireworkColors) {
		case NATURAL:
			return new float[] { 1, 0.368f, 0.082f, 0.949f, 1, 0.145f };
		case NEON:
			return new float[] { 0.015f, 1, 0, 0, 0.203f, 0.882f };
		case COOL:
			return new float[] { 0.66f, 0.047f, 0.047f, 0.294f, 0.458f, 0.298f };
		default:
			Random random = new Random();
			return new float[] { random.nextFloat(), random.nextFloat(),
					random.nextFloat(), random.nextFloat(), random.nextFloat(),
					random.nextFloat() };
		}
	}

	public boolean isTouch() {
		return isTouch;
	}

	public void setTouch(boolean value) {
		this.isTouch=value;
	}

	public void setShowLauncher(boolean value) {
		this.showLauncher=value;
	}
	public boolean isShowLauncher() {
		return this.showLauncher;
	}
}
