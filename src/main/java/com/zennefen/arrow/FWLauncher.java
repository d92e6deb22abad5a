/*
 * Animates one firework as a loop of states: waiting while dead, picking random launch and target
 * points, rising toward the target with an optional trail, and bursting until its particle effect
 * completes. create must run before the first draw, as it makes the position vectors and sets the
 * starting state; each draw advances the state once, then draws the burst or the trail.
 */
package com.zennefen.arrow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class FWLauncher {
	/**
	 * Static and reassigned by every instance built from a file, each time to the images folder.
	 */
	private static FileHandle IMAGE_DIR;

	enum State {
		ALIVE, LAUCHED, BURSTED, DEAD
	}

	private float DEAD_TIME;
	private float timeSinceDead;

	private Vector2 position;
	private Vector2 target;
	private ParticleEffect fireEffect;
	private ParticleEffect trackEffect;
	private Settings.FireworkColors fireWorksColor;
	private State state;

	public FWLauncher(final FileHandle handle, Settings settings) {
		fireEffect = new ParticleEffect();
		IMAGE_DIR = Gdx.files.internal("images");
		fireEffect.load(handle, IMAGE_DIR);
		// Wait after a burst is the settings gap plus up to 2 random units, so launchers fire out
		// of step; MEDIUM gives 0.7 to 2.7, about 78 to 300 frames at the 0.009 step the screen
		// passes.
		DEAD_TIME=(float) (settings.getLaunchDuration()+ Math.random() * 2);
		fireWorksColor = settings.getFireworkColors();
		if (settings.isShowLauncher()) {
			trackEffect = new ParticleEffect();
			trackEffect.load(Gdx.files.internal("ae158/ace.p"), IMAGE_DIR);
		}
		updateFireworColor();
		updateDensity();
	}

	/**
	 * Uses an already loaded effect, creates no trail, and waits the plain settings gap.
	 */
	public FWLauncher(ParticleEffect fireEffect,Settings settings) {
		this.fireEffect = fireEffect;
		DEAD_TIME=settings.getLaunchDuration();
		fireWorksColor = settings.getFireworkColors();
		updateFireworColor();
		updateDensity();
	}

	private void updateDensity() {
		float high = fireEffect.getEmitters().get(0).getXScale().getHighMax()
				* Gdx.graphics.getDensity();
		high /= 4;
		fireEffect.getEmitters().get(0).getXScale().setHigh(high, high);
	}

	private void updateFireworColor() {
		float[] colors=Settings.getColors(fireWorksColor);
		fireEffect.getEmitters().get(0).getTint().setColors(colors);
	}

	private void update(float deltaTime) {
		if (state == State.BURSTED) {
			if (fireEffect.isComplete()) {
				state = State.DEAD;
				timeSinceDead = 0;
				fireEffect.reset();
			}
		} else if (state == State.LAUCHED) {
			// Bursts once within 50 pixels below the target; each update moves 2% of the remaining
			// distance, so the climb slows as it nears.
			if (position.y > target.y - 50) {
				state = State.BURSTED;
				fireEffect.setPosition(position.x, position.y);
				// The burst point is copied into the effect before the vectors are zeroed.
				reset();
			} else {
				if (trackEffect != null)
					trackEffect.setPosition(position.x, position.y);
				position.lerp(target, 0.02f);
			}
		} else if (state == State.ALIVE) {
			position.set(Settings.getLX(), Settings.getLY());
			target.set(Settings.getTX(), Settings.getTY());
			if (trackEffect != null)
				trackEffect.start();
			state = State.LAUCHED;
		} else if (state == State.DEAD) {
			timeSinceDead += deltaTime;
			if (timeSinceDead > DEAD_TIME) {
				state = State.ALIVE;
			}
		}
	}

	private void reset() {
		position.set(0, 0);
		target.set(0, 0);
	}

	public void create() {
		position = new Vector2(0, 0);
		target = new Vector2(0, 0);
		state = State.DEAD;
		timeSinceDead = 0;
		fireEffect.start();
	}

	public void dispose() {
		state = null;
		position = null;
		fireEffect.dispose();
		if (trackEffect != null)
			trackEffect.dispose();
	}

	void draw(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		if (state == State.BURSTED) {
			fireEffect.draw(batch, deltaTime);
			if (trackEffect != null)
				trackEffect.reset();
		} else if (state == State.LAUCHED) {
			if (trackEffect != null)
				trackEffect.draw(batch, deltaTime);
		}
	}
}
