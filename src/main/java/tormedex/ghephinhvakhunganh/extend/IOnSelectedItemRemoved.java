/*
 * Reports that an image was taken out of the selection strip.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * Told after a picked image is removed from the selection strip.
 */
public interface IOnSelectedItemRemoved {
    void onItemRemoved();
}
