package com.valrivio.shopping.app.api.response.models.auth.error;

import com.google.gson.annotations.SerializedName;

/**
 * Enum for the keys which can be annotated with errors if the authentication goes wrong.
 *
 * - Firstname
 * - Lastname
 * - Username
 * - Password
 * - Email
 * - Terms
 */
public enum ErrorFieldType {

    /**
     * Constants are matched by the JSON keys in Metadata, not by their names. For example,
     * FIRST_NAME is read from "firstname".
     */
    @SerializedName(Metadata.USERNAME) USERNAME,
    @SerializedName(Metadata.FIRST_NAME) FIRST_NAME,
    @SerializedName(Metadata.LAST_NAME) LAST_NAME,
    @SerializedName(Metadata.PASSWORD) PASSWORD,
    @SerializedName(Metadata.EMAIL) EMAIL,
    @SerializedName(Metadata.TERMS) TERMS;


    /**
     * Metadata used for the annotation
     */
    interface Metadata {
        String USERNAME = "username";
        String FIRST_NAME = "firstname";
        String LAST_NAME = "lastname";
        String PASSWORD = "password";
        String EMAIL = "email";
        String TERMS = "terms";
    }
}
