/*
 * Holds this package's C2D_MESSAGE permission name as a constant.
 */
package com.weltavel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.weltavel.permission.C2D_MESSAGE";
    }
}
