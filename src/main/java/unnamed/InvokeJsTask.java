package unnamed;

/**
 * 调用 h5 方法
 *
 */
class InvokeJsTask implements Runnable {

    final H5BridgeCallback owner;

    final Request request;

    InvokeJsTask(H5BridgeCallback owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // Runs on the main thread, posted by H5BridgeCallback.sendToPage to reach the page.
        owner.invokeJavascript(request);
    }

}
