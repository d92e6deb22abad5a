/*
 * Starts WallpaperStarter as the system would, under Robolectric with shadows that stand in for
 * OpenGL, and reads the scene's state from the libGDX screen by reflection. The test thread drives
 * the engine's lifecycle while the scene runs on the stub GL thread, so each read of scene state
 * goes through onGl, which posts the work to libGDX and waits for it, and waitFor repeats such a
 * read until it holds. Settings are saved to the default SharedPreferences before start, where
 * updatedSettings reads them when the scene is built. The service is destroyed after each test,
 * which unregisters its settings receiver.
 */
package com.zennefen.flw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntArray;
import com.zennefen.arrow.FLWMain;
import com.zennefen.arrow.Settings;
import com.zennefen.gl.ShadowGLES20;
import com.zennefen.gl.ShadowRenderingGLSurfaceView;
import com.zennefen.gl.ShadowWallpaperEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** WallpaperStarter started as Android starts a live wallpaper: service, engine, surface, visibility. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGLES20.class, ShadowRenderingGLSurfaceView.class, ShadowWallpaperEngine.class })
public class WallpaperTest {

	// Touch y counts from the top and scene y from the bottom, so a tap at y 200 is expected at
	// 800 - 200 = 600.
	private static final int WIDTH = 480, HEIGHT = 800;

	// Set by start and destroyed by stop after each test; engine is the one that start created.
	private ServiceController<WallpaperStarter> controller;
	private WallpaperService.Engine engine;

	/** Saves settings as the settings screen does: strings, a string set and booleans. */
	private static void save(Object... keysAndValues) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		// Arguments come in key, value pairs; an odd count throws at i + 1, and a value that is
		// not Boolean or String[] must be a String or the cast throws.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = (String) keysAndValues[i];
			Object value = keysAndValues[i + 1];
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof String[]) {
				// Saved as a string set, which updatedSettings reads with getStringSet.
				editor.putStringSet(key, new HashSet<String>(Arrays.asList((String[]) value)));
			} else {
				editor.putString(key, (String) value);
			}
		}
		editor.commit();
	}

	private WallpaperStarter start() throws Exception {
		// create() runs onCreate, which registers the settings receiver before any broadcast is
		// sent.
		controller = Robolectric.buildService(WallpaperStarter.class).create();
		engine = controller.get().onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// The host's order: engine created, surface created, surface sized, then shown; the stub
		// GL thread draws only once the surface exists with a width above zero.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		setVisible(true);
		// Three frames means the scene has been built before any test reads it.
		waitFor(() -> Gdx.graphics.getFrameId() > 2);
		return controller.get();
	}

	private void setVisible(boolean visible) {
		// isVisible() of the engine returns this field, so it is set first to agree with the
		// callback that follows.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mReportedVisible", visible);
		engine.onVisibilityChanged(visible);
	}

	@After
	public void stop() {
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Runs on the GL thread, between frames, as libGDX runs posted work. */
	private static <T> T onGl(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<T>(work);
		Gdx.app.postRunnable(task);
		// Waits up to 20 seconds; an assertion failing inside work comes back as an
		// ExecutionException and fails the test.
		return task.get(20, TimeUnit.SECONDS);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms on the GL thread and fails with "timed out" after 60 seconds.
		long end = System.currentTimeMillis() + 60000;
		while (!onGl(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static FLWMain screen() {
		return (FLWMain) ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	private static Object[] launchers() {
		return getField(screen(), "launchers");
	}

	private static ParticleEmitter burst(Object launcher) {
		return ((ParticleEffect) getField(launcher, "fireEffect")).getEmitters().get(0);
	}

	/** Streams that the scene's sound has played. */
	private static int soundsPlayed() {
		return ((IntArray) getField(getField(screen(), "sound"), "streamIds")).size;
	}

	private static String state(Object launcher) {
		// The cast makes getField resolve to Object so that String.valueOf(Object) is chosen and
		// not the char[] overload; a null state gives "null".
		return String.valueOf((Object) getField(launcher, "state"));
	}

	@Test
	public void wallpaperDrawsLaunchersOfTheChosenSettings() throws Exception {
		save("number", "LESS", "gap", "FAST", "types", new String[] { "SPIDER", "BIGBANG" }, "colors", "NEON",
				"background", "PARIS", "launcher", true);
		start();

		Object[] launchers = onGl(() -> launchers());
		// The count LESS gives; the defaults give 12 and HIGH gives 20, as the later tests check.
		assertEquals(8, launchers.length);
		for (int i = 0; i < 8; i++) {
			Object launcher = launchers[i];
			// Types are taken in FWType order, not in the order of the saved set, so the launchers
			// cycle sp, bb, sp, bb.
			assertEquals(i % 2 == 0 ? "sp" : "bb", burst(launcher).getName());
			assertArrayEquals(Settings.getColors(Settings.FireworkColors.NEON), burst(launcher).getTint().getColors(), 0);
			float idle = getField(launcher, "DEAD_TIME");
			assertTrue(idle >= 0.3f && idle < 2.3f);
			// Present because "launcher" was saved as true.
			assertNotNull(getField(launcher, "trackEffect"));
		}
		assertNotNull(onGl(() -> getField(screen(), "background")));

		// Some launcher rises, bursts and idles again.
		Set<String> seen = new HashSet<String>();
		waitFor(() -> {
			for (int i = 0; i < launchers.length; i++) {
				String state = state(launchers[i]);
				// A launcher counts only after its states were seen in order: LAUCHED, then
				// BURSTED, then DEAD. E.g. launcher 3 adds "3DEAD", later "3LAUCHED" and
				// "3BURSTED", and its next DEAD ends the wait.
				if (state.equals("DEAD") && seen.contains(i + "BURSTED")) {
					return true;
				}
				// A BURSTED seen before that launcher's LAUCHED is skipped, since its rise was not
				// observed.
				if (state.equals("BURSTED") && !seen.contains(i + "LAUCHED")) {
					continue;
				}
				seen.add(i + state);
			}
			return false;
		});

		// Each city has an image of its own; NONE has none.
		Set<String> images = onGl(() -> {
			Set<String> paths = new HashSet<String>();
			Settings settings = new Settings();
			for (Settings.BGImage city : Settings.BGImage.values()) {
				settings.setBackgroundImage(city);
				FileHandle image = settings.getBackgroundImage();
				if (image != null) {
					assertTrue(image.path(), image.exists());
					paths.add(image.path());
				}
			}
			return paths;
		});
		// Only NONE gives null, and each other city gives an existing file at a path of its own,
		// so the set holds one fewer than all values.
		assertEquals(Settings.BGImage.values().length - 1, images.size());
	}

	@Test
	public void doubleTapFiresAtTheTouchedPointWithSound() throws Exception {
		start();
		// Defaults: an average count, cycling over all six types.
		String[] names = onGl(() -> {
			Object[] launchers = launchers();
			String[] result = new String[launchers.length];
			for (int i = 0; i < launchers.length; i++) {
				result[i] = burst(launchers[i]).getName();
			}
			return result;
		});
		// With nothing saved: 12 launchers cycling over the six types twice in FWType order.
		assertArrayEquals(new String[] { "sk", "ri", "sp", "bb", "ex", "br", "sk", "ri", "sp", "bb", "ex", "br" }, names);

		doubleTap(100, 200);
		waitFor(() -> soundsPlayed() == 1);
		ParticleEmitter fire = onGl(() -> ((ParticleEffect) getField(screen(), "fireEffect")).getEmitters().get(0));
		assertEquals(100, fire.getX(), 0);
		assertEquals(HEIGHT - 200, fire.getY(), 0);
	}

	/** The host hands touches to the engine only when it asked for them. */
	private void doubleTap(float x, float y) {
		int windowFlags = getField(engine, "mWindowFlags");
		// A tap reaches the engine only when its window flags leave it touchable.
		if ((windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Two down and up pairs at one time and point make the double tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN,
				MotionEvent.ACTION_UP }) {
			engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
	}

	@Test
	public void withoutCityLauncherOrTouchThereIsNoImageTrailOrTapFirework() throws Exception {
		save("background", "NONE", "launcher", false, "touch", false);
		start();
		// "NONE" leaves no background image and "launcher" false leaves no trail effect.
		assertNull(onGl(() -> getField(screen(), "background")));
		for (Object launcher : onGl(() -> launchers())) {
			assertNull(getField(launcher, "trackEffect"));
		}
		doubleTap(100, 200);
		long frame = Gdx.graphics.getFrameId();
		// Three more frames give the scene time to react to the tap before it is checked that no
		// sound played, since "touch" is false.
		waitFor(() -> Gdx.graphics.getFrameId() > frame + 3);
		assertEquals(0, onGl(() -> soundsPlayed()).intValue());
	}

	@Test
	public void changedSettingRebuildsTheSceneWhenShownAgain() throws Exception {
		save("background", "PARIS");
		WallpaperStarter service = start();
		FLWMain before = onGl(() -> screen());
		Texture city = onGl(() -> ((TextureRegion) getField(screen(), "background")).getTexture());
		// 12 launchers come from the default count, as only the background was saved.
		assertEquals(12, onGl(() -> launchers().length).intValue());

		// Shown again unchanged: the same scene goes on at its 15 frames a second.
		setVisible(false);
		Thread.sleep(300);
		setVisible(true);
		assertSame(before, onGl(() -> screen()));
		long frame = Gdx.graphics.getFrameId();
		Thread.sleep(1000);
		// At most 20 frames in one second allows for the 15 a second with some slack.
		assertTrue(Gdx.graphics.getFrameId() - frame <= 20);

		// A resumed settings screen sends the broadcast on the save below; idling the main looper
		// delivers it to the service's receiver.
		Robolectric.buildActivity(SettingPrefrence.class).setup();
		save("number", "HIGH");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(service.isUpdated());

		setVisible(false);
		setVisible(true);
		// Hiding and showing the wallpaper again applies the new settings: a new screen with the
		// 20 launchers of HIGH, and updateComplete clears the flag.
		assertNotSame(before, onGl(() -> screen()));
		assertEquals(20, onGl(() -> launchers().length).intValue());
		assertFalse(service.isUpdated());
		// The old scene's city image is released with it.
		assertEquals(0, city.getTextureObjectHandle());
	}
}
