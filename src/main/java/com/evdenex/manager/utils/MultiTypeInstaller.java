/*
 * Package-private class with one static start method that takes no arguments and returns nothing.
 */
package com.evdenex.manager.utils;

class MultiTypeInstaller {

    static void start(){
    }

}
