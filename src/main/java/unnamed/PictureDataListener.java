/*
 * Receives the raw bytes of a captured picture, as relayed by CameraPictureAdapter.
 */
package unnamed;

public interface PictureDataListener {
    void onPictureTaken(byte[] data);
}
