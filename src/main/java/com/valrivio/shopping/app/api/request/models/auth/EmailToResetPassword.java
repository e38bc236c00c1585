/*
 * Request body holding one address, which Gson writes under the JSON key email through the
 * SerializedName annotation.
 */
package com.valrivio.shopping.app.api.request.models.auth;

import com.google.gson.annotations.SerializedName;

public class EmailToResetPassword {

    @SerializedName(Metadata.EMAIL)
    String mEmail;

    public EmailToResetPassword(String email) {
        mEmail = email;
    }

    private interface Metadata {
        String EMAIL = "email";
    }
}
