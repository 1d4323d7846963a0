/*
 * Holds an app-scoped permission name as a compile-time string constant.
 */
package com.dorvino.IDCardHolder;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorvino.IDCardHolder.permission.C2D_MESSAGE";
    }
}
