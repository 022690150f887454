package unnamed;

/**
 * Callbacks from FaceDetectView for the sound toggle and for the close area.
 */
public interface FaceDetectListener {

    /**
     * FaceDetectView中Sound配置选项的监听
     * @param isSoundOn 当前选项的结果是否选中了声音。
     */
    public void onSoundToggled(boolean isSoundOn);

    /**
     * The close area was clicked.
     */
    public void onCloseClicked();

}
