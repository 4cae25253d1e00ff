/*
 * Pairs a mirror thumbnail URI with the mirror type number that choosing it applies.
 */
package tormedex.ghephinhvakhunganh.collage_processing;

/**
 * One entry of the mirror strip: the thumbnail URI and the mirror type (1 to 15) it stands for.
 */
public class Obj_Mirror_Thumbnail_Item {
    private String thumbnailPath;
    private int mirrorType;

    /**
     * Both values are fixed at construction.
     */
    public Obj_Mirror_Thumbnail_Item(String thumbnailPath, int mirrorType) {
        this.thumbnailPath = thumbnailPath;
        this.mirrorType = mirrorType;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getMirrorType() {
        return mirrorType;
    }
}
