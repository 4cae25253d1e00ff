/*
 * Callback through which mirror thumbnails report the tapped mirror type.
 */
package tormedex.ghephinhvakhunganh.listitem;

/**
 * Told the mirror type of the tapped mirror thumbnail.
 */
public interface I_OnMirrorThumbnailItemClickListener {
    void onItemClicked(int mirrorType);
}
