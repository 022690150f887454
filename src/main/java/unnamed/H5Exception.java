/*
 * Checked exception that can wrap another throwable, copying its message and reporting it as the
 * cause.
 */
package unnamed;

public class H5Exception extends Exception {
	private Throwable cause;

	public H5Exception(String msg) {
		super(msg);
	}

	public H5Exception(Throwable throwable) {
		super(throwable.getMessage());
		cause = throwable;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}
}
