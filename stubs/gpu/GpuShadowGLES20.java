/*
 * Stand-in for the GPU's GLES 2.0 driver, used by the tests alone (see EGLImpl beside it).
 * Robolectric's ShadowGLES20 answers the int[] forms of the status queries and hands out names;
 * libGDX asks through IntBuffers, so these answer that shaders compile and programs link, with no
 * active attributes or uniforms, and glGetString names an OpenGL ES 2.0 driver with no extensions.
 * Every other GLES20 call draws nothing.
 */
package gpu;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class GpuShadowGLES20 extends ShadowGLES20
{
    @Implementation
    protected static String glGetString(int name)
    {
        switch (name)
        {
            case GLES20.GL_VERSION: return "OpenGL ES 2.0";
            case GLES20.GL_EXTENSIONS: return "";
            default: return "stubs";
        }
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params)
    {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params)
    {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }
}
