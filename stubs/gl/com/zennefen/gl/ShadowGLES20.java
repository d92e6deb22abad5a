// Test-side stand-in for the GPU's OpenGL ES 2.0 calls: there is no GPU here. Every other call
// does nothing; these answer what libGDX asks: ids, compiled shaders, linked programs, a version.
package com.zennefen.gl;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(GLES20.class)
public class ShadowGLES20 {

	private static final AtomicInteger ids = new AtomicInteger();

	@Implementation
	protected static int glCreateShader(int type) {
		return ids.incrementAndGet();
	}

	@Implementation
	protected static int glCreateProgram() {
		return ids.incrementAndGet();
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		for (int i = 0; i < n; i++) {
			textures[offset + i] = ids.incrementAndGet();
		}
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(0, pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(0, pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
	}
}
