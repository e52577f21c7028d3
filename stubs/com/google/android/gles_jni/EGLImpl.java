/*
 * Stand-in for the GPU's EGL driver, used by the tests alone: the GPU is a device that the tests
 * do not have. EGLContext's static start creates this class through the plain class loader
 * (Robolectric never loads javax.* into its sandbox), and placed before android-all on the test
 * class path it takes the place of the native one. It answers as a working driver would: one
 * display, one RGB888 config with a 16-bit depth buffer, contexts and surfaces that draw nothing,
 * and success for every call. GpuShadowEglHelper hands GLSurfaceView the GL that it draws with.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * Keeps only the current draw surface, read surface and context between calls; every other method
 * answers from fixed values or builds a fresh empty handle.
 */
public class EGLImpl implements EGL10
{
    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGLConfig CONFIG = new EGLConfig() {};
    private static final int[] CONFIG_ATTRIBUTES = {
            EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 0,
            EGL_DEPTH_SIZE, 16, EGL_STENCIL_SIZE, 0, EGL_RENDERABLE_TYPE, 4};

    private EGLContext currentContext = EGL_NO_CONTEXT;
    private EGLSurface currentDraw = EGL_NO_SURFACE, currentRead = EGL_NO_SURFACE;

    /**
     * attrib_list is ignored here, unlike a real EGL driver, which offers only configs that match
     * it; this stub offers its one config whatever is asked.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config)
    {
        return eglGetConfigs(display, configs, config_size, num_config);
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int config_size, int[] num_config)
    {
        if (configs != null && config_size > 0)
            configs[0] = CONFIG;
        num_config[0] = 1;
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value)
    {
        // An attribute missing from the table gives 0 and true in this stub, whereas real EGL
        // fails with EGL_BAD_ATTRIBUTE.
        value[0] = 0;
        for (int i = 0; i < CONFIG_ATTRIBUTES.length; i += 2)
            if (CONFIG_ATTRIBUTES[i] == attribute)
                value[0] = CONFIG_ATTRIBUTES[i + 1];
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list)
    {
        return new EGLContext()
        {
            @Override
            public GL getGL()
            {
                return new GLImpl();
            }
        };
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attrib_list)
    {
        return new EGLSurface() {};
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object native_pixmap, int[] attrib_list)
    {
        return new EGLSurface() {};
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list)
    {
        return new EGLSurface() {};
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context)
    {
        currentDraw = draw;
        currentRead = read;
        currentContext = context;
        return true;
    }

    public EGLContext eglGetCurrentContext()
    {
        return currentContext;
    }

    public EGLDisplay eglGetCurrentDisplay()
    {
        return currentContext == EGL_NO_CONTEXT ? EGL_NO_DISPLAY : DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw)
    {
        return readdraw == EGL_READ ? currentRead : currentDraw;
    }

    public EGLDisplay eglGetDisplay(Object native_display)
    {
        return DISPLAY;
    }

    public boolean eglInitialize(EGLDisplay display, int[] major_minor)
    {
        if (major_minor != null)
        {
            major_minor[0] = 1;
            major_minor[1] = 4;
        }
        return true;
    }

    /**
     * This stub always answers EGL_SUCCESS, whereas real EGL reports the error of the last call.
     */
    public int eglGetError()
    {
        return EGL_SUCCESS;
    }

    public String eglQueryString(EGLDisplay display, int name)
    {
        return name == EGL_VERSION ? "1.4" : "";
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value)
    {
        value[0] = 0;
        return true;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value)
    {
        value[0] = 0;
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface)
    {
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object native_pixmap)
    {
        return true;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context)
    {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface)
    {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display)
    {
        return true;
    }

    public boolean eglReleaseThread()
    {
        return true;
    }

    public boolean eglWaitGL()
    {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget)
    {
        return true;
    }
}
