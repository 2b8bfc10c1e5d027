/*
 * Live wallpaper engine that paints a bitmap decoded from R$drawable.loading_screen onto the
 * wallpaper surface in a repaint loop. onSurfaceChanged decodes and scales that bitmap for the new
 * size, recycling the previous one, then calls draw; draw locks the canvas, paints the bitmap and,
 * while visible, reposts itself through the service's Handler 10 ms later. onVisibilityChanged
 * starts the loop or cancels the pending post, and onSurfaceDestroyed and onDestroy cancel it.
 */
package com.solrinor.wordsearch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.solrinor.wordsearch.grid.GameAssets;

import java.util.Random;

final class WallpaperEngine extends WallpaperService.Engine {
	private final Paint paint = new Paint();
	/**
	 * One Runnable instance is kept because Handler.removeCallbacks matches by object identity; a
	 * fresh Runnable per post could not be cancelled by draw or the lifecycle methods.
	 */
	private final Runnable drawTask = new DrawRunnable(this);// 画图响应事件

	private boolean visible;

	private float xOffset;
	private float scale;
	private WordSearchWallpaper service;
	private int surfaceWidth;
	private int surfaceHeight;

	private boolean portrait = true;// 是否竖屏
	private int bgWidth;
	private int bgHeight;

	private Bitmap background;

	private Random random;

	/**
	 * 构造函数，初始化画笔
	 */
	WallpaperEngine(WordSearchWallpaper service) {
		// WallpaperService.Engine is an inner class of WallpaperService, so its constructor needs
		// an enclosing service instance; this qualified super call binds the engine to the given
		// service.
		service.super();
		this.service = service;
		paint.setColor(android.graphics.Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		random = new Random(System.currentTimeMillis());
	}

	/**
	 * 绘制
	 */
	final void draw() {
		SurfaceHolder surfaceHolder = getSurfaceHolder();
		Canvas canvas = null;
		try {
			// 得到画布
			canvas = surfaceHolder.lockCanvas();

			// lockCanvas returns null when the surface is unavailable; painting is then skipped
			// but the next post is still scheduled.
			if (canvas != null) {
				// 绘制背景图片
				if (portrait) {
					// The destination rect overhangs each edge by 2 px, e.g. a 720x1280 surface
					// gives RectF(-2, -2, 722, 1282).
					GameAssets.drawScaledBitmap(canvas, background, new RectF(-2, -2, bgWidth + 2, bgHeight + 2), null);
				} else {
					GameAssets.drawScaledBitmap(canvas, background, new RectF(-2, -2, bgWidth + 2, bgHeight + 2), null);
				}
			}
		} finally {
			if (canvas != null)
				surfaceHolder.unlockCanvasAndPost(canvas);
		}

		// Removing any queued post first keeps at most one drawTask pending, since draw is also
		// called from onSurfaceChanged and onVisibilityChanged; without it each such call would
		// add another repaint chain.
		service.handler.removeCallbacks(drawTask);
		if (visible)
			// 10 毫秒后再次绘制
			service.handler.postDelayed(drawTask, 10);
	}

	@Override
	public final void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// 将从主程序得到的handler移除掉，免除后台自动执行
		service.handler.removeCallbacks(drawTask);
	}

	@Override
	public final void onOffsetsChanged(final float xOffset,
			final float yOffset, final float xOffsetStep,
			final float yOffsetStep, final int xPixelOffset,
			final int yPixelOffset) {
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);

		Log.v("live paper", "" + xOffset + " " + yOffset + " " + xOffsetStep
				+ " " + yOffsetStep + " " + xPixelOffset + " " + yPixelOffset);
		this.xOffset = xOffset;
	}

	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		surfaceWidth = width;
		surfaceHeight = height;
		// A square surface counts as portrait, since only width greater than height selects
		// landscape.
		if (surfaceWidth > surfaceHeight) {
			portrait = false;
			bgWidth = surfaceWidth;
			bgHeight = surfaceHeight;
			if (background != null && !background.isRecycled()) {
				background.recycle();
			}
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inDither = true;
			op.inScaled = true;
			Bitmap bitmap = BitmapFactory.decodeResource(
					service.getResources(), R$drawable.loading_screen, op);
			// In landscape the image is stretched to exactly the surface size.
			// createScaledBitmap hands back the decoded bitmap itself when it already has that size.
			background = Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (background != bitmap)
				bitmap.recycle();

			draw();
		} else {
			portrait = true;

			scale = (height * 1.0f) / 800;

			bgHeight = height;
			bgWidth = (int) ((height * 1.0f) * 800 / 480);
			bgWidth = width;
			bgHeight = height;
			int bgSize = bgHeight;
			// Recycling
			if (background != null && !background.isRecycled()) {
				background.recycle();
			}
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inDither = true;
			op.inScaled = true;
			Bitmap bitmap = BitmapFactory.decodeResource(
					service.getResources(), R$drawable.loading_screen, op);

			// Portrait scales the bitmap to a square whose side is the surface height, e.g.
			// 1280x1280 for a 720x1280 surface, while bgWidth and bgHeight keep the surface size
			// for the destination rect.
			background = Bitmap.createScaledBitmap(bitmap, bgSize, bgSize, true);
			if (background != bitmap)
				bitmap.recycle();

			draw();
		}
	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		// Clearing visible and the queued post stops the loop so it does not repost against the
		// destroyed surface.
		visible = false;
		service.handler.removeCallbacks(drawTask);
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		// visible is set before draw so that draw's check at its end sees the new value and starts
		// the 10 ms loop.
		this.visible = visible;
		if (visible) {
			draw();
		} else {
			service.handler.removeCallbacks(drawTask);
		}
	}

}
