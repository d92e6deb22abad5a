// Test-side stand-in for Android's GL thread: there is no GPU here. It keeps the renderer and, on
// a thread of its own, hands it the surface's creation and size, the queued events, and frames
// while the surface is there and the view is not paused.
package com.zennefen.gl;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowRenderingGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {

	/** The GL10 handed to the renderer: it names the version, and does nothing else. */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString")
					? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);

	private final List<Runnable> events = new ArrayList<Runnable>();
	private GLSurfaceView.Renderer renderer;
	private boolean surface;
	private boolean created;
	private boolean sized;
	private int width;
	private int height;
	private boolean paused;
	private boolean exit;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		Thread thread = new Thread(this::run, "GLThread");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The render mode is ignored and frames are drawn continuously, unlike GLSurfaceView, which in
	 * RENDERMODE_WHEN_DIRTY draws only on requestRender.
	 */
	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected synchronized void queueEvent(Runnable event) {
		events.add(event);
		notifyAll();
	}

	@Implementation
	protected synchronized void onPause() {
		// Pausing keeps the created flag, so no onSurfaceCreated follows a resume; GLSurfaceView
		// by default releases its EGL context on pause and calls onSurfaceCreated again.
		paused = true;
	}

	@Implementation
	protected synchronized void onResume() {
		paused = false;
		notifyAll();
	}

	@Implementation
	protected synchronized void surfaceCreated(SurfaceHolder holder) {
		surface = true;
		notifyAll();
	}

	@Implementation
	protected synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.width = width;
		this.height = height;
		sized = false;
		notifyAll();
	}

	@Implementation
	protected synchronized void surfaceDestroyed(SurfaceHolder holder) {
		surface = false;
		created = false;
	}

	@Implementation
	protected synchronized void onDetachedFromWindow() {
		exit = true;
		notifyAll();
	}

	private void run() {
		while (true) {
			List<Runnable> queued;
			boolean create;
			boolean resize;
			boolean draw;
			synchronized (this) {
				while (true) {
					if (exit) {
						return;
					}
					create = surface && !created;
					resize = surface && width > 0 && !sized;
					draw = surface && width > 0 && !paused;
					if (create || resize || draw || !events.isEmpty()) {
						break;
					}
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				queued = new ArrayList<Runnable>(events);
				events.clear();
				created |= create;
				sized |= resize;
			}
			for (Runnable event : queued) {
				event.run();
			}
			if (create) {
				renderer.onSurfaceCreated(GL, null);
			}
			if (resize) {
				renderer.onSurfaceChanged(GL, width, height);
			}
			if (draw) {
				renderer.onDrawFrame(GL);
			}
		}
	}
}
