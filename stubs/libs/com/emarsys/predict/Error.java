// Stand-in for Emarsys Predict (not served here): only the members this app calls.
package com.emarsys.predict;

/** A failure reported to an {@link ErrorHandler}. */
public class Error extends Throwable {

    private static final long serialVersionUID = 1L;

    public Error(String message) {
        super(message);
    }
}
