/*
 * Package-private enum of three permission states: granted, denied, not found.
 */
package com.evdenex.manager.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
