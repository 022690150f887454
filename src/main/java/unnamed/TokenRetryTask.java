package unnamed;

/**
 * Delayed re-run of dispatch() while the device token has not arrived.
 */
class TokenRetryTask implements Runnable {
    final LoadingFragment fragment;

    TokenRetryTask(LoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.dispatch();
    }
}
