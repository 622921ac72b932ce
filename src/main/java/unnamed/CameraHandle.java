/*
 * Gives a camera's current state and its zoom state as plain objects.
 */
package unnamed;

public interface CameraHandle {
    Object getCameraState();

    Object getZoomState();
}
