package com.gardara.benefit.runtimepermissions;

/**
 * Contains the possible outcomes of a permission request
 */
enum Permissions {
    /**
     * Permission is granted
     */
    GRANTED,

    /**
     * Permissions is denied
     */
    DENIED,

    /**
     * A third outcome, neither granted nor denied.
     */
    NOT_FOUND
}
