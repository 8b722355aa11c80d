/* Stand-in for the GPUImage library: OpenGL ES does not run under Robolectric (see README). */
package jp.co.cyberagent.android.gpuimage;

/** A filter only holds the parameters that its setters get; nothing is rendered. */
public class GPUImageFilter {
}
