// Test-side stand-in for the EGL context class, first on the test class path: the real one loads
// a native EGL that this machine lacks. Its EGL has one display and reports one config, so that
// libGDX takes OpenGL ES 2.0 as supported.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	private static final EGL10 ONE_CONFIG_EGL = new EGL10() {
		@Override
		public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize,
				int[] numConfig) {
			numConfig[0] = 1;
			return true;
		}

		@Override
		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			return false;
		}

		@Override
		public EGLContext eglGetCurrentContext() {
			return null;
		}

		@Override
		public EGLDisplay eglGetDisplay(Object nativeDisplay) {
			return null;
		}

		@Override
		public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
			return true;
		}

		@Override
		public boolean eglTerminate(EGLDisplay display) {
			return true;
		}
	};

	public static EGL getEGL() {
		return ONE_CONFIG_EGL;
	}

	public abstract GL getGL();
}
