// Stand-in for Emarsys Mobile Engage (not served here): only the members this app calls.
package com.emarsys.mobileengage.config;

import android.app.Application;

public class MobileEngageConfig {

    private final Application application;
    private final String applicationCode;
    private final String applicationPassword;
    private final boolean defaultChannelEnabled;

    private MobileEngageConfig(Builder builder) {
        application = builder.application;
        applicationCode = builder.applicationCode;
        applicationPassword = builder.applicationPassword;
        defaultChannelEnabled = builder.defaultChannelEnabled;
    }

    public Application getApplication() {
        return application;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationPassword() {
        return applicationPassword;
    }

    public boolean isDefaultChannelEnabled() {
        return defaultChannelEnabled;
    }

    public static class Builder {
        private Application application;
        private String applicationCode;
        private String applicationPassword;
        private boolean defaultChannelEnabled = true;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder credentials(String applicationCode, String applicationPassword) {
            this.applicationCode = applicationCode;
            this.applicationPassword = applicationPassword;
            return this;
        }

        public Builder disableDefaultChannel() {
            defaultChannelEnabled = false;
            return this;
        }

        public MobileEngageConfig build() {
            return new MobileEngageConfig(this);
        }
    }
}
