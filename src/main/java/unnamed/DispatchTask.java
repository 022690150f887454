/*
 * Runnable that calls LoadingFragment.dispatch again; dispatch posts it to retry while it waits
 * for camera permission.
 */
package unnamed;

class DispatchTask implements Runnable {
    final LoadingFragment fragment;
    DispatchTask(LoadingFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void run() {
      this.fragment.dispatch();
    }
}
