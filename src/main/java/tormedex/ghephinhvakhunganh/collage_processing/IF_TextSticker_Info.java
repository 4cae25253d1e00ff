/*
 * Carries a text sticker's settings from Dialog_TextInput to whatever draws the sticker. All
 * values are set once in the constructor and only read after that.
 */
package tormedex.ghephinhvakhunganh.collage_processing;

import android.graphics.Typeface;

/**
 * What a text sticker shows: the text, its size in pixels, colour, typeface and alignment
 * (Gravity.LEFT, Gravity.RIGHT or Gravity.CENTER).
 */
public class IF_TextSticker_Info {
    private String text;
    private float textSize;
    private int textColor;
    private Typeface typeface;
    private int textGravity;

    /**
     * Values are stored as given with no checks; the size is in pixels, taken from the edit box.
     */
    public IF_TextSticker_Info(String text, float textSize, int textColor, Typeface typeface, int textGravity) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.typeface = typeface;
        this.textGravity = textGravity;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getTextGravity() {
        return textGravity;
    }
}
