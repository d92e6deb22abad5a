/*
 * Draws a field of twinkling stars that share one texture. setDimention must run before draw,
 * since it creates every star at a random spot with a random starting alpha.
 */
package com.zennefen.arrow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Sky {

	/**
	 * Star count; setDimention and draw both loop over this many slots.
	 */
	int NUM_STARS = 150;

	Star stars[];

	Texture texture;

	public Sky() {
		stars = new Star[NUM_STARS];
		texture = new Texture(Gdx.files.internal("images/particle.png"));

	}

	void setDimention(int width, int height) {
		for (int i = 0; i < NUM_STARS; i++) {
			stars[i] = new Star();
			stars[i].sprite = new Sprite(texture);
			stars[i].sprite.setCenter((float) Math.random() * width,
					(float) Math.random() * height);
			stars[i].alpha = (float) Math.random();
			stars[i].sprite.setScale(0.25f);
		}
	}

	void draw(SpriteBatch batch, float delta) {
		for (int i = 0; i < NUM_STARS; i++) {
			final Star currentStar = stars[i];
			currentStar.calculateAlpha(delta);
			currentStar.sprite.setAlpha(currentStar.alpha);
			currentStar.sprite.draw(batch);
		}
	}

	class Star {
		Sprite sprite;
		float alpha;
		boolean alphaIncrease = false;

		// Makes the star twinkle by fading its alpha up and down
		void calculateAlpha(float deltaTime) {
			// Alpha moves by delta / 2 per call and turns at 0.9 and 0.33; at delta 1/60 that is
			// about 0.0083 a frame, some 68 frames per sweep.
			float difference = 2;

			if (alpha > .9f) {
				alphaIncrease = false;
			} else if (alpha < .33f) {
				alphaIncrease = true;
			}

			if (alphaIncrease) {
				alpha += deltaTime / difference;
			} else {
				alpha -= deltaTime / difference;
			}
		}
	}

}
