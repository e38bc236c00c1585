/*
 * Checks that requests to sessions, registrations and shortLinks send no user language, while
 * current_user_profile requests do.
 */
package com.valrivio.shopping.app.utils.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LanguageTest {

    @Test
    public void loginRegistrationAndShortLinkRequestsSendNoUserLanguage() {
        assertFalse(LanguageKt.shouldUseUserLanguage("sessions"));
        assertFalse(LanguageKt.shouldUseUserLanguage("registrations"));
        assertFalse(LanguageKt.shouldUseUserLanguage("shortLinks"));
        assertTrue(LanguageKt.shouldUseUserLanguage("current_user_profile"));
    }
}
