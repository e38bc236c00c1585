/*
 * Checked exception describing a relogin prompt; the private constructor makes reloginDisplayed
 * the only way to build one.
 */
package com.valrivio.shopping.app.exceptions;

public class ReLoginException extends Exception {

    private ReLoginException(String message) {
        super(message);
    }

    public static ReLoginException reloginDisplayed(String at, String name, Integer times) {
        StringBuilder sb = new StringBuilder();
        // An empty name is written as EmptyUser, giving for example "relogin displayed for:
        // EmptyUser at X times: 2".
        sb.append("relogin displayed for: ")
                .append(name.isEmpty() ? "EmptyUser" : name)
                .append(" at ").append(at)
                .append(" times: ").append(times);
        return new ReLoginException(sb.toString());
    }
}
