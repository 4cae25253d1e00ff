/*
 * Reports the width to height ratio the user has just picked.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * Told when a new width to height ratio is picked.
 */
public interface IOnRatioChanged {
    void onChanged(IF_Ratio_Info info);
}
