package com.valrivio.shopping.app;

public final class Manifest {
    /**
     * The prefix equals APPLICATION_ID in BuildConfig, so both must change together.
     */
    public static final class permission {
        /**
         * The name of the push permission, dependent on the applicationId.
         */
        public static final String C2D_MESSAGE = "com.valrivio.shopping.permission.C2D_MESSAGE";
    }
}
