// Test-side stand-in for the EGL 1.0 interface, first on the test class path: there is no GPU
// here. It holds only the members that libGDX calls; javac inlined the int constants it uses.
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {

	Object EGL_DEFAULT_DISPLAY = null;

	boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig);

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

	EGLContext eglGetCurrentContext();

	EGLDisplay eglGetDisplay(Object nativeDisplay);

	boolean eglInitialize(EGLDisplay display, int[] majorMinor);

	boolean eglTerminate(EGLDisplay display);
}
