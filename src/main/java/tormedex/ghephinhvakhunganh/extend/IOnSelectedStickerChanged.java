/*
 * Reports which sticker is selected, or null when none is.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * Told which sticker is selected now; null means none.
 */
public interface IOnSelectedStickerChanged {
    void onChanged(View_Sticker_With_Transform newSelected);
}
