package com.valrivio.shopping.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric only records the services the app starts; this runs the recorded starts of one
 * service class the way Android would (create, then the start command), and drops the others.
 */
public final class Services {

    private Services() {
    }

    public static void runStarted(Class<? extends Service> service) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Implicit starts (other apps' services, such as the advertising id's) name no component.
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
            }
        }
    }
}
