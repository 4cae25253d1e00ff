/*
 * Callback through which a thumbnail strip reports a tapped item and its extras.
 */
package tormedex.ghephinhvakhunganh.listitem;

/**
 * Told when an item of a thumbnail strip is tapped: the content type, the item's path and any
 * extra values such as a filter.
 */
public interface IOnHorizontalListItemSelected {
    void onEffectSelected(int effectType, String effectPath, Object... args);
}
