package com.solrinor.wordsearch.particles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.solrinor.wordsearch.grid.GameAssets;
import com.solrinor.wordsearch.grid.WordGridRenderer;

import java.util.ArrayList;

/**
 * Firework effect in three phases: rockets rise (phase 1), each bursts into 20 sparks (phase 2),
 * and each spark that shrinks away drops one falling star (phase 3). Timing and speed values are
 * static, so every instance shares them.
 */
public final class ParticleSystem {
	private static int _pCount = 5;
	private static float _pScale = 1.0F;
	private static float _pBurstVelocity = 30.0F;
	private static float _pGravity = 20.0F;
	private static float _pProgress = 0.0F;
	public static boolean isActive = false;
	private static float sExplodeX = 0.0F;
	private static float sExplodeY0 = 0.0F;
	private static float sExplodeDx = 0.0F;
	private static float sExplodeDy = 0.0F;
	
	/** Active particles */
	private ArrayList particles = new ArrayList();
	/** Rockets burst since start(); the first bursts at factor 1.0, the second 1.5, the third 2.0. */
	private int burstCount = 0;

	/** One rocket, spark or star; the phase says which. */
	static final class Particle {
		int color;
		int kind;
		float size;
		float velX, velY, accelX, accelY;
		float originX, originY;
		float x, y;
		float startTime;
		float scale;
		int alpha;
		int phase;
	}

	/** Maps an index to one of four colors */
	private static int pickColor(int index) {
		switch (index % 4) {
		case 0: return Color.RED;
		case 1: return Color.GREEN;
		case 2: return Color.YELLOW;
		case 3: return Color.GRAY;
		default: return Color.RED;
		}	
	}

	/**
	 * Multiplies the current values, so each call compounds; call it once, after GameAssets scale
	 * and density are set. Example: scaleX 1 and density 160 turn burst speed 30 into 30 × 1.5 =
	 * 45.
	 */
	public static void scaleForScreen() {
		_pBurstVelocity *= (GameAssets.scaleX * 240.0F / GameAssets.screenDensity);
		_pGravity *= (GameAssets.scaleY * 240.0F / GameAssets.screenDensity);
	}
	
	private void spawnRocket(float startX, float startY) {
		Particle particle = new Particle();

		// Define colour, type, size, velocity etc.
		particle.color = pickColor((int) (Math.random() * 5));
		// kind is 0 or 1 and indexes particleStars, so at least two stars must exist.
		particle.kind = (int) (Math.random() * 2);
		particle.size = 10.0F;
		particle.velX = 0.0F;
		// With velY -20 and accelY 10, vertical speed turns positive once progress passes 2.0,
		// about 20 updates; update() bursts the rocket then.
		particle.velY = -20.0F;
		particle.accelX = 0.0F;
		particle.accelY = 10.0F;

		particle.originX = startX;
		particle.originY = startY;

		particle.x = particle.originX;
		particle.y = particle.originY;
		particle.startTime = _pProgress;
		particle.scale = 0.5F;
		particle.alpha = 150;
		particle.phase = 1;

		particles.add(particle);
	}

	private void spawnBurst(float startX, float startY, float BURST_VELOCITY_FACTOR) {
		int count = 20;
		for (int i = 0; i < count; i++) {
			Particle particle = new Particle();

			// Assign a random angle, and velocities based on that angle
			float theta = (float) (Math.random() * 360);
			// Define colour, type, size, velocity etc.

			particle.color = pickColor(i);
			particle.kind = (int) (Math.random() * 2);
			particle.size = 10.0F;
			// Speed is _pBurstVelocity times the factor, e.g. 30 × 2.0 = 60 units per progress
			// unit before screen scaling.
			particle.velX = (float) (_pBurstVelocity * Math.cos(theta) * BURST_VELOCITY_FACTOR);
			particle.velY = (float) (_pBurstVelocity * Math.sin(theta) * BURST_VELOCITY_FACTOR);
			particle.accelX = 0.0F;
			particle.accelY = 0.0F;

			particle.originX = startX;
			particle.originY = startY;

			particle.x = particle.originX;
			particle.y = particle.originY;
			particle.startTime = _pProgress;
			particle.scale = _pScale;
			particle.alpha = 255;
			particle.phase = 2;

			particles.add(particle);
		}

	}// spawnBurst()

	/** Draw all active particles */
	public final void draw(Canvas canvas, Paint paint, RectF clipRect) {
		// clip to bounding rectangle
		canvas.save();
		canvas.clipRect(clipRect);

		// create temporary rectangle for particle drawing
		RectF particleDrawRect = new RectF();		

		// Every frame is sized from frame 0, so all frames are expected to share its dimensions.
		float particleHeight = GameAssets.particleStars[0].getHeight() * GameAssets.scaleY;
		float particleWidth = GameAssets.particleStars[0].getWidth() * GameAssets.scaleX;

		// draw all particle objects to the canvas
		for(int i=0; i < particles.size(); i++){
			Particle particle = (Particle)this.particles.get(i);
			
			// setColor also sets alpha, so setAlpha has to follow it.
			paint.setColor(particle.color);
			paint.setAlpha(particle.alpha);
		
			// calculate particle bounding rectangle
			particleDrawRect.left = particle.x; 
			particleDrawRect.top = particle.y; 
			particleDrawRect.right = particleDrawRect.left + particle.scale * particleWidth; 
			particleDrawRect.bottom = particleDrawRect.top + particle.scale * particleHeight;
			// draw the particle bitmap
			GameAssets.drawScaledBitmap(canvas, GameAssets.particleStars[particle.kind], particleDrawRect, paint);
		}

		// restore canvas state
		canvas.restore();

	}

	/** Start the particle system */
	public final void start(WordGridRenderer gridRenderer) {
		isActive = true;
		_pProgress = 0.0F;
		burstCount = 0;

		// spawn rocket
		_pProgress = 0.1F;
		sExplodeY0 = gridRenderer.boardRect.bottom - 360.0F * GameAssets.scaleY;
		sExplodeDx = gridRenderer.scrollRect.width();
		sExplodeDy = gridRenderer.scrollRect.height();
		sExplodeX = gridRenderer.scrollRect.left;
		// Rockets start at 1/8, 1/2 and 7/8 of the scroll width; a width of 400 from left 0 gives
		// x 50, 200 and 350.
		float quarterWidth = sExplodeDx / 4.0F;
		spawnRocket(sExplodeX + quarterWidth/2f, sExplodeY0);
		spawnRocket(sExplodeX + quarterWidth*2f, sExplodeY0);
		spawnRocket(sExplodeX + quarterWidth*3.5f, sExplodeY0);

	}// start()

	/** Advance the particle system by one fixed time step */
	public final void update() { 
		// The list changes during the loop. Particles appended here are updated in this same pass,
		// and after remove(i) the next particle shifts into slot i and waits for the next update.
		for (int i = 0; i < particles.size(); i++) {
			 Particle particle = (Particle)this.particles.get(i);
			 float particleProgress = _pProgress - particle.startTime;

			switch (particle.phase) {
			case 1:
				particle.x = particle.originX + (particle.velX * particleProgress);
				particle.y = particle.originY + (particle.velY * particleProgress)
						+ particle.accelY * particleProgress * particleProgress
						/ 2;

				// Raise the particle's alpha
				particle.alpha = particle.alpha + 5;

				// Rocket pop
				particle.scale = (float) (particle.scale * 1.02);

				// Burst speed depends on how many rockets burst before this one, not on its list
				// index, which shifts as rockets are removed.
				if (((float) (particle.velY + (particle.accelY * particleProgress)) > 0.0f)) {
				  // spawn a burst at this position
					if(burstCount == 0) {
						spawnBurst(particle.x, particle.y, 1.0f);
					} else if(burstCount == 1) {
						spawnBurst(particle.x, particle.y, 1.5f);
					} else {
						spawnBurst(particle.x, particle.y, 2.0f);
					}
					burstCount++;
				  // then remove the rocket
					particles.remove(i); 
				}// if
				break;
			case 2:
				particle.x = particle.originX + (particle.velX * particleProgress);
				particle.y = particle.originY + (particle.velY * particleProgress);

				// At 0.95 per update the scale drops below 0.2 after 32 updates.
				particle.scale = (float) (particle.scale * 0.95);

				// Fade the particle
				particle.alpha = particle.alpha - 1;

				// Each spark is replaced by exactly one star, appended at the end of the list.
				if (particle.scale < 0.2) {
					//spawn new stars
					for (int j = 0; j <= 0; j++) {
						Particle starParticle = new Particle();

						// Define colour, type, size, velocity etc.
						starParticle.color = pickColor(0);
						starParticle.kind = (int) (Math.random() * 2);
						starParticle.size = 10.0F;
						starParticle.velX = 0.0F;
						starParticle.velY = 0.0F;
						starParticle.accelX = 0.0F;
						starParticle.accelY = _pGravity;

						// x spans from sExplodeX/2 to that plus sExplodeDx + sExplodeX; left 20
						// and width 400 give 10 to 430.
						starParticle.originX =(int)(sExplodeX/2f + Math.random() * (sExplodeDx + sExplodeX));
						// y starts 50 scaled px above the rocket start line and spreads down over
						// the scroll height.
						starParticle.originY = (int)(sExplodeY0 - 50.0f * GameAssets.scaleY + Math.random() * sExplodeDy);

						starParticle.x = starParticle.originX;
						starParticle.y = starParticle.originY;
						// A start time later than now makes the star's progress begin negative;
						// spark index 10 lags by 0.5.
						starParticle.startTime = _pProgress + (float)(i*0.05);

						starParticle.scale = (float)(Math.random() * 0.5f);
						starParticle.alpha = 255;
						starParticle.phase = 3;

						
						particles.add(starParticle);
					}
					particles.remove(i);
				}
				break;
			case 3:
				// Stars fall from rest under _pGravity; unscaled, after 10 updates (t = 1) they
				// have dropped 10 units.
				particle.x = particle.originX + (particle.velX * particleProgress);
				particle.y = particle.originY + (particle.velY * particleProgress)
						+ particle.accelY * particleProgress * particleProgress
						/ 2;

				// Flicker the particle
				particle.alpha = (int) (Math.random() * 255);
				particle.scale = particle.scale * 99 / 100;

				if (particle.y > WordGridRenderer.maxHeight) {
					particles.remove(i);
				}
				// isActive turns false only here, once the last star has passed below maxHeight.
				if (particles.isEmpty())
					isActive = false;
				break;
			}

		}// for

		// Fixed step, independent of frame rate and real time.
		_pProgress += 0.1f;
		
	}// update

	/**
	 * Remove all particles
	 */
	public final void clear() {
		// Leaves isActive and the shared progress untouched; start() resets them.
		particles.clear();
	}

}// ParticleSystem
