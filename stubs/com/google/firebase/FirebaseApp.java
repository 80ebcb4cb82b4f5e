// Stand-in for Firebase's FirebaseApp (firebase-common): the default app and its component lookup.
package com.google.firebase;

import android.content.Context;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the default app, or returns it when it already exists. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null) {
                Context app = context.getApplicationContext();
                // Never yields null here; the real initializeApp reads options from resources and
                // returns null when none are found.
                defaultApp = new FirebaseApp(app != null ? app : context);
            }
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The app's single instance of a component: a Firebase class built by its no-argument constructor. */
    public <T> T get(Class<T> component) {
        synchronized (components) {
            Object instance = components.get(component);
            if (instance == null) {
                try {
                    // Builds any class with a no-argument constructor on first request, not only
                    // registered Firebase components.
                    Constructor<T> constructor = component.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unknown component " + component.getName(), e);
                }
                components.put(component, instance);
            }
            return component.cast(instance);
        }
    }
}
