// Stand-in for Emarsys Predict (not served here): only the members this app calls.
package com.emarsys.predict;

public interface ErrorHandler {

    void onError(Error error);
}
