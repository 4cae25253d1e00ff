/*
 * Stand-in for the FilterPack of the photofilters library: the list of ready-made filters the
 * app offers (grayscale, sepia, invert, brighten, contrast, warm).
 */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * A new list of the filters, in the order the strips show them.
     */
    public static List<Filter> getFilterPack(Context context) {
        // The library's pack holds its own named filters built from subfilters. This list is six
        // plain per-pixel colour rules, and the context is not used.
        List<Filter> filters = new ArrayList<>();

        // Grayscale: each pixel takes its luminance.
        filters.add(new Filter() {
            @Override
            protected int filterColor(int red, int green, int blue) {
                int gray = (red * 299 + green * 587 + blue * 114) / 1000;
                return rgb(gray, gray, gray);
            }
        });

        // Sepia: a brown tone made from the original channels.
        filters.add(new Filter() {
            @Override
            protected int filterColor(int red, int green, int blue) {
                return rgb((red * 393 + green * 769 + blue * 189) / 1000,
                        (red * 349 + green * 686 + blue * 168) / 1000,
                        (red * 272 + green * 534 + blue * 131) / 1000);
            }
        });

        // Invert: the negative of the photo.
        filters.add(new Filter() {
            @Override
            protected int filterColor(int red, int green, int blue) {
                return rgb(255 - red, 255 - green, 255 - blue);
            }
        });

        // Brighten: adds 50 to every channel.
        filters.add(new Filter() {
            @Override
            protected int filterColor(int red, int green, int blue) {
                return rgb(red + 50, green + 50, blue + 50);
            }
        });

        // Contrast: stretches every channel away from the middle grey by half again.
        filters.add(new Filter() {
            @Override
            protected int filterColor(int red, int green, int blue) {
                return rgb(128 + (red - 128) * 3 / 2, 128 + (green - 128) * 3 / 2,
                        128 + (blue - 128) * 3 / 2);
            }
        });

        // Warm: more red, less blue.
        filters.add(new Filter() {
            @Override
            protected int filterColor(int red, int green, int blue) {
                return rgb(red + 40, green + 10, blue - 40);
            }
        });

        return filters;
    }
}
