/*
 * Tells which camera state a wrapped live value carries.
 */
package unnamed;

public enum LiveDataKind {
    CAMERA_STATE,
    ZOOM_STATE
}
