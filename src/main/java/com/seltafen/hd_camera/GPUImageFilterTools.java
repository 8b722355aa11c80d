/*
 * Turns a FilterType into a new GPUImage filter, then lets a slider tune it. createFilterForType
 * maps each type to a library filter, to a contrast-then-grayscale group, or to one of the private
 * Look subclasses, which are fixed colour matrices on GPUImageColorMatrixFilter. FilterList keeps
 * display names beside the types they select. A FilterAdjuster wraps the filter that was created.
 * Each adjust call maps a percentage linearly onto that filter's main parameter and writes it into
 * the same filter object.
 */
package com.seltafen.hd_camera;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The camera screen's live filters: the list its buttons pick from, a filter for each type, and
 * an adjuster that moves a filter's main parameter across its range.
 */
public class GPUImageFilterTools {

    /**
     * Every constant here has a case in createFilterForType; a constant added without one reaches
     * the default branch and throws.
     */
    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, SOBEL_EDGE_DETECTION,
        SHARPEN, GRAYSCALE, FILTER_GROUP, POSTERIZE, INVERT, HUE, MONOCHROME, EMBOSS, HIGHLIGHT_SHADOW
    }

    public static class FilterList {
        public List<String> names = new ArrayList<String>();
        /**
         * Static, so every FilterList appends to this one list, while names belongs to each
         * instance.
         */
        public static List<FilterType> filters = new ArrayList<FilterType>();

        /**
         * Each call adds one entry to both lists, the name first.
         */
        public void addFilter(final String name, final FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    /**
     * Builds a fresh filter on every call, so adjusting one never touches another. A null type
     * throws NullPointerException at the switch, as any enum switch does.
     */
    public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        switch (type) {
            case I_1977: return new I1977Filter();
            case I_AMARO: return new AmaroFilter();
            case I_BRANNAN: return new BrannanFilter();
            case I_EARLYBIRD: return new EarlybirdFilter();
            case I_HEFE: return new HefeFilter();
            case I_HUDSON: return new HudsonFilter();
            case I_INKWELL: return new InkwellFilter();
            case I_LOMO: return new LomoFilter();
            case I_LORDKELVIN: return new LordKelvinFilter();
            case I_NASHVILLE: return new NashvilleFilter();
            case I_RISE: return new RiseFilter();
            case I_SIERRA: return new SierraFilter();
            case I_SUTRO: return new SutroFilter();
            case I_TOASTER: return new ToasterFilter();
            case I_VALENCIA: return new ValenciaFilter();
            case I_WALDEN: return new WaldenFilter();
            case I_XPROII: return new XproIIFilter();
            case CONTRAST: return new GPUImageContrastFilter();
            case BRIGHTNESS: return new GPUImageBrightnessFilter();
            case SEPIA: return new GPUImageSepiaFilter();
            case VIGNETTE: return new GPUImageVignetteFilter();
            case TONE_CURVE: return new GPUImageToneCurveFilter();
            case LOOKUP_AMATORKA: return new GPUImageLookupFilter();
            case SOBEL_EDGE_DETECTION: return new GPUImageSobelEdgeDetection();
            case SHARPEN: return new GPUImageSharpenFilter();
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            // GPUImageFilterGroup runs its filters in list order, so contrast is applied first and
            // its output is then turned grey.
            case FILTER_GROUP:
                List<GPUImageFilter> group = new ArrayList<GPUImageFilter>();
                group.add(new GPUImageContrastFilter());
                group.add(new GPUImageGrayscaleFilter());
                return new GPUImageFilterGroup(group);
            case POSTERIZE: return new GPUImagePosterizeFilter();
            case INVERT: return new GPUImageColorInvertFilter();
            case HUE: return new GPUImageHueFilter();
            case MONOCHROME: return new GPUImageMonochromeFilter();
            case EMBOSS: return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter();
            // Reached only by a constant that has no case above.
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /** Moves the filter's main parameter across its range; filters without one are left alone. */
    public static class FilterAdjuster {
        /**
         * Adjusted in place: adjust writes into the object the caller passed, not into a copy.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Branches are tried from top to bottom and only the first matching type is set, so a
         * subclass of an earlier type takes that earlier branch; the Look colour matrices match
         * the first branch and get their intensity changed.
         */
        public void adjust(final int percentage) {
            // Nothing is clamped: 50 gives contrast 2*50/100 = 1.0 and brightness -1 + 2*50/100 =
            // 0.0, while 150 gives contrast 3.0. For posterize, 50 gives 1 + 49*50/100 = 25.5,
            // which the int cast truncates to 25 levels.
            if (filter instanceof GPUImageColorMatrixFilter) {
                ((GPUImageColorMatrixFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSobelEdgeDetection) {
                ((GPUImageSobelEdgeDetection) filter).setLineSize(range(percentage, 0.0f, 5.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percentage, 1, 50));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0.0f, 1.0f));
            }
        }

        /**
         * Maps linearly from start at 0 to end at 100; for example, hue at 25 is 360*25/100 + 0 =
         * 90 degrees. The division is done in float, so fractions survive until a caller casts.
         */
        private static float range(final int percentage, final float start, final float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }

    /** The I_* looks: each its own colour matrix (rows of red, green, blue and alpha weights). */
    private static class Look extends GPUImageColorMatrixFilter {
        /**
         * Intensity 1.0 applies the matrix in full; when FilterAdjuster lowers it, the filter
         * mixes the matrix result with the source colour in that proportion. Every look passes 16
         * values that end in the row 0, 0, 0, 1 and have 0 as each colour row's fourth weight, so
         * alpha passes through unchanged and never feeds a colour.
         */
        Look(float... matrix) {
            super(1.0f, matrix);
        }
    }

    private static class I1977Filter extends Look {
        /**
         * Red is boosted by a tenth and also takes a tenth of green, while green and blue each
         * take a tenth of another channel; pure white gives 1.2, 1.1 and 1.1, which clip back to
         * 1.
         */
        I1977Filter() { super(1.1f, 0.1f, 0.0f, 0, 0.0f, 1.0f, 0.1f, 0, 0.1f, 0.0f, 1.0f, 0, 0, 0, 0, 1); }
    }

    private static class AmaroFilter extends Look {
        /**
         * Scales red by 1.2 and green by 1.1 with no mixing, so a mid grey of 0.5 becomes 0.6,
         * 0.55 and 0.5, a warm tint.
         */
        AmaroFilter() { super(1.2f, 0.0f, 0.0f, 0, 0.0f, 1.1f, 0.0f, 0, 0.0f, 0.0f, 1.0f, 0, 0, 0, 0, 1); }
    }

    private static class BrannanFilter extends Look {
        BrannanFilter() { super(1.1f, 0.1f, 0.1f, 0, 0.1f, 1.0f, 0.1f, 0, 0.0f, 0.1f, 0.8f, 0, 0, 0, 0, 1); }
    }

    private static class EarlybirdFilter extends Look {
        EarlybirdFilter() { super(1.0f, 0.2f, 0.0f, 0, 0.1f, 0.9f, 0.0f, 0, 0.0f, 0.1f, 0.7f, 0, 0, 0, 0, 1); }
    }

    private static class HefeFilter extends Look {
        HefeFilter() { super(1.3f, 0.0f, 0.0f, 0, 0.0f, 1.1f, 0.0f, 0, 0.0f, 0.0f, 0.9f, 0, 0, 0, 0, 1); }
    }

    private static class HudsonFilter extends Look {
        /**
         * Leans blue: a grey of 0.5 gives 0.5, 0.55 and 0.7.
         */
        HudsonFilter() { super(0.9f, 0.0f, 0.1f, 0, 0.0f, 1.0f, 0.1f, 0, 0.1f, 0.1f, 1.2f, 0, 0, 0, 0, 1); }
    }

    private static class InkwellFilter extends Look {
        /**
         * All three rows share the weights 0.3, 0.6 and 0.1, so red, green and blue each get the
         * same weighted sum and the picture turns grey; the weights add to 1, so white stays
         * white.
         */
        InkwellFilter() { super(0.3f, 0.6f, 0.1f, 0, 0.3f, 0.6f, 0.1f, 0, 0.3f, 0.6f, 0.1f, 0, 0, 0, 0, 1); }
    }

    private static class LomoFilter extends Look {
        LomoFilter() { super(1.2f, 0.0f, 0.0f, 0, 0.0f, 1.2f, 0.0f, 0, 0.0f, 0.0f, 0.8f, 0, 0, 0, 0, 1); }
    }

    private static class LordKelvinFilter extends Look {
        /**
         * Blue is cut to 0.6 while red rises to 1.3, so a grey of 0.5 gives 0.7, 0.55 and 0.3.
         */
        LordKelvinFilter() { super(1.3f, 0.1f, 0.0f, 0, 0.1f, 1.0f, 0.0f, 0, 0.0f, 0.0f, 0.6f, 0, 0, 0, 0, 1); }
    }

    private static class NashvilleFilter extends Look {
        NashvilleFilter() { super(1.1f, 0.1f, 0.1f, 0, 0.0f, 0.9f, 0.1f, 0, 0.1f, 0.0f, 0.9f, 0, 0, 0, 0, 1); }
    }

    private static class RiseFilter extends Look {
        RiseFilter() { super(1.1f, 0.1f, 0.0f, 0, 0.1f, 1.1f, 0.0f, 0, 0.0f, 0.0f, 0.9f, 0, 0, 0, 0, 1); }
    }

    private static class SierraFilter extends Look {
        SierraFilter() { super(1.0f, 0.1f, 0.1f, 0, 0.1f, 0.9f, 0.1f, 0, 0.1f, 0.1f, 0.8f, 0, 0, 0, 0, 1); }
    }

    private static class SutroFilter extends Look {
        SutroFilter() { super(0.9f, 0.1f, 0.0f, 0, 0.0f, 0.8f, 0.1f, 0, 0.0f, 0.1f, 0.8f, 0, 0, 0, 0, 1); }
    }

    private static class ToasterFilter extends Look {
        ToasterFilter() { super(1.3f, 0.2f, 0.0f, 0, 0.0f, 1.0f, 0.0f, 0, 0.0f, 0.0f, 0.7f, 0, 0, 0, 0, 1); }
    }

    private static class ValenciaFilter extends Look {
        ValenciaFilter() { super(1.1f, 0.0f, 0.1f, 0, 0.0f, 1.0f, 0.0f, 0, 0.1f, 0.0f, 0.9f, 0, 0, 0, 0, 1); }
    }

    private static class WaldenFilter extends Look {
        WaldenFilter() { super(1.1f, 0.1f, 0.0f, 0, 0.1f, 1.1f, 0.1f, 0, 0.0f, 0.0f, 1.0f, 0, 0, 0, 0, 1); }
    }

    private static class XproIIFilter extends Look {
        XproIIFilter() { super(1.2f, 0.0f, 0.0f, 0, 0.0f, 1.1f, 0.1f, 0, 0.1f, 0.0f, 0.8f, 0, 0, 0, 0, 1); }
    }
}
