/*
 * Carries an auth failure as an IOException tagged with one of four type codes, so it can be
 * thrown wherever IOException is declared. The constructors are private, so instances come only
 * from the static factories. Each factory sets the message or cause and the type, and only
 * needToReLogin attaches an Intent.
 */
package com.valrivio.shopping.app.exceptions;

import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Auth Exception type to notify that there are problems with the Auth stuff
 */
public class ValriVioAuthException extends IOException {

    public static final int TYPE_NO_ACCOUNT = 0;
    public static final int TYPE_NEED_RE_LOGIN = 1;
    public static final int TYPE_INVALID_SESSION = 2;

    /**
     * TYPE_OTHER wraps an arbitrary underlying Throwable as the cause instead of a message.
     */
    public static final int TYPE_OTHER = -2;

    /**
     * SOURCE retention means the annotation only lets tools check the int values; nothing about it
     * is present at runtime.
     */
    @IntDef({TYPE_NO_ACCOUNT, TYPE_NEED_RE_LOGIN, TYPE_INVALID_SESSION, TYPE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExceptionType {}

    /**
     * Only needToReLogin sets this field; it stays null for the other types.
     */
    private Intent mReLoginIntent;

    /**
     * The int default of 0 equals TYPE_NO_ACCOUNT, but every factory assigns the type explicitly.
     */
    private int mType;

    private ValriVioAuthException(String msg) {
        super(msg);
    }

    private ValriVioAuthException(Throwable e) {
        super(e);
    }

    public static ValriVioAuthException needToReLogin(@NonNull Intent reloginIntent, @NonNull String userName) {
        ValriVioAuthException exception = new ValriVioAuthException("User " + userName + " needs to relogin");
        exception.mReLoginIntent = reloginIntent;
        exception.mType = TYPE_NEED_RE_LOGIN;
        return exception;
    }

    public static ValriVioAuthException notLoggedIn() {
        ValriVioAuthException exception = new ValriVioAuthException("There is no user account in the Manager");
        exception.mType = TYPE_NO_ACCOUNT;
        return exception;
    }

    public static ValriVioAuthException invalidSession() {
        ValriVioAuthException exception = new ValriVioAuthException("Session invalid");
        exception.mType = TYPE_INVALID_SESSION;
        return exception;
    }

    public static ValriVioAuthException other(Throwable e) {
        ValriVioAuthException exception = new ValriVioAuthException(e);
        exception.mType = TYPE_OTHER;
        return exception;
    }

    @ExceptionType
    public int getType() {
        return mType;
    }

}
