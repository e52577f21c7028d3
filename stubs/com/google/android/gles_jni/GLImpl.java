/*
 * Stand-in for the GPU's GL binding, used by the tests alone (see EGLImpl beside it). EGL10's
 * constants and EGLImpl's contexts build one, and the native one cannot start here. The GL that
 * GLSurfaceView draws with comes from GpuShadowEglHelper.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL
{
}
