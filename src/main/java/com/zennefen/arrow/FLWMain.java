/*
 * Runs the fireworks display as a libGDX screen that also handles gestures. The constructor loads
 * the touch sound and effect, makes this screen the input processor and builds the star sky. show
 * sizes the sky, creates the batch and background, and fills the launchers from the settings. Each
 * render clears the frame, draws sky, launchers, touch burst and background through one batch,
 * then sleeps to hold the frame rate. dispose releases the launchers, background, sound, touch
 * effect and batch.
 */
package com.zennefen.arrow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class FLWMain implements Screen, GestureDetector.GestureListener {

	/**
	 * Filled round-robin from the selected firework files in show; if no type is selected the
	 * slots stay null, so size guards every loop over it.
	 */
	private FWLauncher[] launchers;

	private Sound sound;
	private ParticleEffect fireEffect;
	private SpriteBatch batch;
	private TextureRegion background;
	private Settings settings;
	/**
	 * Target milliseconds per frame, recomputed from the settings' frame rate: 15 fps gives 1000 /
	 * 15 = 66 ms.
	 */
	private long DELAY = 100L;
	private long start;
	private long diff;
	private int width;
	private int height;
	private int size = 0;
	private Sky sky;

	public FLWMain(Settings settings) {
		this.settings = settings;
		DELAY = 1000 / settings.getFpsRate();
		sound = Gdx.audio.newSound(Gdx.files.internal("audio/2.ogg"));
		Gdx.input.setInputProcessor(new GestureDetector(this));
		initTouchEffect();
		sky = new Sky();
	}

	@Override
	public void dispose() {
		if (launchers != null && size > 0) {
			for (FWLauncher fw : launchers) {
				fw.dispose();
			}
		}
		launchers = null;
		settings = null;
		if (background != null) {
			background.getTexture().dispose();
		}
		background = null;
		size = 0;
		sound.dispose();
		fireEffect.dispose();
		if (batch != null) {
			batch.dispose();
		}
		
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Blending lets the alpha of stars, particles and transparent parts of the background show
		// what lies beneath.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		batch.begin();
		sky.draw(batch, delta);

		if (size > 0) {
			for (FWLauncher fw : launchers) {
				// Launchers advance by a fixed step each frame rather than by delta, so their
				// timing follows the frame count that limitFPS steadies.
				fw.draw(batch, 0.009f);
			}
		}

		if (!fireEffect.isComplete()) {
			fireEffect.draw(batch, 0.03f);
		}
		// Drawn last, so its opaque pixels cover sky and fireworks while transparent areas let
		// them show through.
		if (background != null)
			batch.draw(background, 0, 0, width, height);

		batch.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		limitFPS();
	}

	@Override
	public void show() {
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		sky.setDimention(width, height);
		batch = new SpriteBatch();
		if (settings.getBackgroundImage() != null)
			background = new TextureRegion(new Texture(
					settings.getBackgroundImage()));

		start = System.currentTimeMillis();
		diff = 0L;

		
		int amountOfFireworks = settings.getNumberOfFirework();
		launchers = new FWLauncher[amountOfFireworks];
		List<FileHandle> handles = settings.getFWFileHanldle();
		size = handles.size();
		int i = 0;
		// Cycle through the selected firework types until every slot is filled
		while (i < amountOfFireworks && handles.size() > 0) {
			// Example: 12 slots and 5 types fill as types 1 to 5, 1 to 5, then 1 and 2.
			for (FileHandle handle : handles) {
				FWLauncher fw = new FWLauncher(handle, settings);
				launchers[i] = fw;
				i++;
				if (i >= amountOfFireworks)
					break;
			}
		}
		if (size > 0) {
			for (FWLauncher fw : launchers)
				fw.create();
		}
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	public void limitFPS() {

		// Example: with DELAY 66 and 20 ms since the last call, the thread sleeps 46 ms; start is
		// reset after the sleep so the next frame is measured from here.
		diff = System.currentTimeMillis() - start;
		if (diff < DELAY) {
			try {
				Thread.sleep(DELAY - diff);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		start = System.currentTimeMillis();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// A double tap fires a firework at the touched point
		if (settings.isTouch() && count == 2 ) {
			fireEffect.reset();
			// Gesture y counts down from the top while drawing counts up from the bottom, so y is
			// flipped against the height.
			fireEffect.setPosition(x, height - y);
			sound.play(1f);
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

	private void initTouchEffect() {
		fireEffect = new ParticleEffect();
		FileHandle handle = Gdx.files.internal("ae158/sp");
		fireEffect.load(handle, Gdx.files.internal("images"));
		// Scales the first emitter's width by screen density, then quarters it: a high max of 40
		// at density 2 becomes 20.
		float high = fireEffect.getEmitters().get(0).getXScale().getHighMax() * Gdx.graphics.getDensity() ;
		high/=4;
		fireEffect.getEmitters().get(0).getXScale().setHigh(high, high);
		fireEffect.start();
	}

}
