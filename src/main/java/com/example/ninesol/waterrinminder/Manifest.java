/*
 * Holds the C2D_MESSAGE permission name as one compile-time string constant.
 */
package com.example.ninesol.waterrinminder;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.drinkingwater.reminderapp_tracker.Loseweight.permission.C2D_MESSAGE";
    }
}
