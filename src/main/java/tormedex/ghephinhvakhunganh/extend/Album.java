/*
 * Holds one media store folder's id, name, cover image id and image count, as public fields.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * One media store folder: its bucket id, display name, the image id used as cover and the number
 * of images in it.
 */
public class Album {
    public int Id;
    public String name;
    public int coverId;
    public int count;
}
