package unnamed;

/**
 * 响应 h5 方法
 *
 */
class ProcessRequestTask implements Runnable {

    final H5BridgeCallback owner;

    final Request request;

    ProcessRequestTask(H5BridgeCallback owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    /**
     * Runs on the main thread, posted by H5BridgeCallback.receiveFromPage.
     */
    @Override
    public void run() {
        owner.processRequest(request);
    }

}
