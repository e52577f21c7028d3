/*
 * Stand-in for the GPU's GL binding as GLSurfaceView takes it, used by the tests alone (see
 * EGLImpl). EGLImpl lives outside Robolectric's sandbox and GLSurfaceView inside it, so the GL10
 * that GLSurfaceView draws with is made here: it answers glGetString as GpuShadowGLES20 does, and
 * every other call draws nothing and gives the type's zero.
 */
package gpu;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class GpuShadowEglHelper
{
    // The sandbox loads GL itself but takes GL10 from outside, so the GL is both.
    private static final GL GL_INSTANCE = (GL) Proxy.newProxyInstance(GpuShadowEglHelper.class.getClassLoader(),
            new Class<?>[] {GL.class, GL10.class}, (proxy, method, args) ->
            {
                if (method.getName().equals("glGetString"))
                    return GpuShadowGLES20.glGetString((Integer) args[0]);
                Class<?> type = method.getReturnType();
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            });

    @Implementation
    protected GL createGL()
    {
        return GL_INSTANCE;
    }
}
