/*
 * Registration request body built through the nested Builder. The setters store values on the
 * builder, build() copies them into a new RegistrationUser, and Gson writes the fields under the
 * Metadata key names. Every field is a string, and terms is the only value converted, from a
 * boolean.
 */
package com.valrivio.shopping.app.api.request.models.auth;

import com.google.gson.annotations.SerializedName;

public class RegistrationUser {

    @SerializedName(Metadata.EMAIL)
    String mEmail;

    @SerializedName(Metadata.PASSWORD)
    String mPassword;

    @SerializedName(Metadata.USER_NAME)
    String mUsername;

    @SerializedName(Metadata.FIRST_NAME)
    String mFirstName;

    @SerializedName(Metadata.LAST_NAME)
    String mLastName;

    @SerializedName(Metadata.PLATFORM)
    String mPlatform;

    @SerializedName(Metadata.REMEMBER_ME)
    String mRememberMe;

    @SerializedName(Metadata.PARTNER)
    String mPartner;

    @SerializedName(Metadata.TERMS)
    String mTerms;

    /**
     * Copies each builder field one to one; any field never set stays null, and Gson by default
     * leaves null fields out of the JSON.
     */
    public RegistrationUser(Builder builder) {
        mEmail = builder.mEmail;
        mPassword = builder.mPassword;
        mUsername = builder.mUsername;
        mFirstName = builder.mFirstName;
        mLastName = builder.mLastName;
        mPlatform = builder.mPlatform;
        mRememberMe = builder.mRememberMe;
        mPartner = builder.mPartner;
        mTerms = builder.mTerms;
    }

    public String getUsername() {
        return mUsername;
    }

    /**
     * Setters return the builder for chaining; calling a setter twice keeps the last value.
     */
    public static class Builder {
        String mEmail;
        String mPassword;
        String mUsername;
        String mFirstName;
        String mLastName;
        String mPlatform;
        String mRememberMe;
        String mPartner;
        String mTerms;

        public Builder setEmail(String email) {
            mEmail = email;
            return this;
        }

        public Builder setPassword(String password) {
            mPassword = password;
            return this;
        }

        public Builder setUsername(String userName) {
            mUsername = userName;
            return this;
        }

        public Builder setFirstName(String firstName) {
            mFirstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            mLastName = lastName;
            return this;
        }

        public Builder setPlatform(String platform) {
            mPlatform = platform;
            return this;
        }

        /**
         * Stored exactly as given, unlike terms, so the caller chooses the text that is sent.
         */
        public Builder setRememberMe(String rememberMe) {
            mRememberMe = rememberMe;
            return this;
        }

        public Builder setPartner(String partner) {
            mPartner = partner;
            return this;
        }

        /**
         * The only converting setter: String.valueOf turns true into 'true'. If it is never
         * called, terms stays null rather than becoming 'false'.
         */
        public Builder setTerms(boolean terms) {
            mTerms = String.valueOf(terms);
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several, and later setter calls leave objects already built unchanged.
         */
        public RegistrationUser build() {
            return new RegistrationUser(this);
        }
    }

    private interface Metadata {
        String EMAIL = "email";
        String PASSWORD = "password";
        String USER_NAME = "username";
        String FIRST_NAME = "firstname";
        String LAST_NAME = "lastname";
        String PLATFORM = "platform";
        String REMEMBER_ME = "remember_me";
        String PARTNER = "partner";
        String TERMS = "terms";
        String RECEIVE_NEWSLETTER = "receive_newsletter";
    }
}
