package tormedex.ghephinhvakhunganh.extend;

/**
 * Element type of Supporter's more-app lists.
 */
public class InfoMoreapp {
}
