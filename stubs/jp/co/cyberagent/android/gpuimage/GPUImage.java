/* Stand-in for the GPUImage library: OpenGL ES does not run under Robolectric (see README). */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps the surface view, the filter and the camera that it is given. The surface view gets a
 * renderer that draws nothing; saved pictures are written unfiltered.
 */
public class GPUImage {
    private GLSurfaceView glSurfaceView;
    private GPUImageFilter filter;
    private Camera camera;

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
        // The library also requests a GLES 2 context before setting its renderer.
        glSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Starts the camera's preview; the orientation and flips would only turn the drawn frames. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        camera.startPreview();
    }

    /** Writes the bitmap as JPEG to Pictures/folderName/fileName, then tells the listener on the main thread. */
    public void saveToPictures(Bitmap bitmap, String folderName, String fileName, final OnPictureSavedListener listener) {
        // Saves on the calling thread; the library saves in the background.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("GPUImage", "saveToPictures: " + e.getMessage());
            return;
        }
        final Uri uri = Uri.fromFile(file);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPictureSaved(uri);
            }
        });
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
