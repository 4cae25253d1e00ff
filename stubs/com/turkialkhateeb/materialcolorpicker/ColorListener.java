/*
 * Stand-in for the ColorListener of the material colour picker library: told which swatch of a
 * ColorChooserDialog was tapped.
 */
package com.turkialkhateeb.materialcolorpicker;

import android.view.View;

public interface ColorListener {
    void OnColorClick(View v, int color);
}
