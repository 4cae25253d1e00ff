/*
 * Parses a "w:h" string into two integers for ratio pickers.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * A width to height ratio read from a "w:h" entry such as "3:4".
 */
public class IF_Ratio_Info {
    private int widthRatio;
    private int heightRatio;

    public IF_Ratio_Info(String ratio) {
        // For example, " 3 : 4" gives 3 and 4. Text without a colon or with a part that is not a
        // number throws.
        String[] parts = ratio.split(":");
        this.widthRatio = Integer.parseInt(parts[0].trim());
        this.heightRatio = Integer.parseInt(parts[1].trim());
    }

    public int getWidthRatio() {
        return widthRatio;
    }

    public int getHeightRatio() {
        return heightRatio;
    }
}
