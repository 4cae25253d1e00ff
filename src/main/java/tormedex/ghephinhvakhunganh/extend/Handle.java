/*
 * Names the parts of a transform box a touch can hit: body, zoom, rotate and delete corners.
 */
package tormedex.ghephinhvakhunganh.extend;

/**
 * The parts of a transform box that a touch can press.
 */
public enum Handle {
    MOVE, ZOOM, ROTATE, DELETE
}
