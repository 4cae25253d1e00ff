/*
 * Callback for removing a strip image, identified by its number.
 */
package tormedex.ghephinhvakhunganh.listitem;

/**
 * Told when the remove button of a strip image is pressed.
 */
public interface IOnHorizontalListItemImageSelect {
    void onRemoveImageSelected(int number, Object... params);
}
