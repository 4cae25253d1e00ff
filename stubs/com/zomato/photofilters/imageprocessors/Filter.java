/*
 * Stand-in for the Filter class of the photofilters library: a colour filter that rewrites the
 * pixels of a bitmap in place, in plain Java.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Abstract here, with one per-pixel hook; the library's Filter is a concrete class that runs the
 * subfilters added to it.
 */
public abstract class Filter {

    /**
     * Runs every pixel of the bitmap through filterColor, keeping its alpha. The bitmap must be
     * mutable; it is changed in place and returned.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        // One row at a time, so a large photo does not need a second full-size buffer.
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            inputImage.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int rgb = filterColor((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
                row[x] = (c & 0xFF000000) | (rgb & 0x00FFFFFF);
            }
            inputImage.setPixels(row, 0, width, 0, y, width, 1);
        }
        return inputImage;
    }

    /**
     * The new colour of one pixel as 0xRRGGBB, from its red, green and blue (0-255).
     */
    protected abstract int filterColor(int red, int green, int blue);

    /**
     * Packs the channels into 0xRRGGBB, each one clamped to 0-255.
     */
    protected static int rgb(int red, int green, int blue) {
        return (clamp(red) << 16) | (clamp(green) << 8) | clamp(blue);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
