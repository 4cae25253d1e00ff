/*
 * Holds one frame entry: the float id that picks its layout and the URI of its thumbnail.
 */
package tormedex.ghephinhvakhunganh.collage_processing;

/**
 * A frame of the frame strip: the id FrameFactory builds it from and its thumbnail URI.
 */
public class IF_Frame_Info {
    /**
     * Compared exactly by FrameUtils.getFrameInfo, so it must be the same float literal.
     */
    private float frameID;
    private String frameImagePath;

    public IF_Frame_Info(float frameID, String frameImagePath) {
        this.frameID = frameID;
        this.frameImagePath = frameImagePath;
    }

    public float getFrameID() {
        return frameID;
    }

    public String getFrameImagePath() {
        return frameImagePath;
    }
}
