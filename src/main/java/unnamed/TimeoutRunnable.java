/*
 * Posted by ActionSequencer.startTimer; when run, it marks the sequencer's current action as
 * expired.
 */
package unnamed;

class TimeoutRunnable implements Runnable {
    final ActionSequencer sequencer;

    TimeoutRunnable(ActionSequencer sequencer) {
        this.sequencer = sequencer;
    }

    @Override
    public void run() {
        sequencer.setExpired();
    }
}
