package com.valrivio.shopping.app.debug;

import com.valrivio.shopping.app.exceptions.ValriVioAuthException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

/**
 * A filter which can sort exceptions which are not relevant based on e.g. connectivity.
 */
class ExceptionFilter {

    /**
     * Returns true only for exceptions not recognised as connectivity, no-account or
     * truncated-stream cases.
     */
    static boolean isExceptionToWriteToLog(Throwable throwable) {
        // A RuntimeException is judged by its cause, recursively. A RuntimeException without a
        // cause is always logged.
        if (throwable == null) {
            // no exception to log
            return false;
        } else if (throwable instanceof RuntimeException && throwable.getCause() != null) {
            // take inner exception instead
            return isExceptionToWriteToLog(throwable.getCause());
        } else if (throwable instanceof ValriVioAuthException && isNoAccountType((ValriVioAuthException) throwable)) {
            // no account, not relevant
            return false;
        } else if (throwable instanceof UnknownHostException) {
            // no connection or dns lookup failed
            return false;
        } else if (throwable instanceof SocketTimeoutException) {
            // timeout
            return false;
        } else if (throwable instanceof SSLException) {
            // can be ignored
            return false;
        } else if (throwable instanceof ConnectException) {
            // connection error
            return false;
        } else if (throwable instanceof InterruptedIOException) {
            return false;
        } else if (throwable instanceof SocketException) {
            return false;
        } else if (throwable instanceof StreamResetException) {
            return false;
        } else if (throwable instanceof IOException && throwable.getMessage() != null && throwable.getMessage().contains("unexpected end of stream")) {
            return false;
        }
        
        return true;
    }

    private static boolean isNoAccountType(ValriVioAuthException exception) {
        // Type 0 is treated as the no-account case.
        return exception.getType() == ValriVioAuthException.TYPE_NO_ACCOUNT;
    }
}
