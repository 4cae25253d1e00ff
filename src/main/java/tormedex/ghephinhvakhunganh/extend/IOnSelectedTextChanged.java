/*
 * Reports which text sticker is selected, or null when none is.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * Told which text sticker is selected now; null means none.
 */
public interface IOnSelectedTextChanged {
    void onChanged(View_Text_With_Transform newSelected);
}
