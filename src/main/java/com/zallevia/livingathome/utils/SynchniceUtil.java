/*
 * Empty class with no fields, methods or behaviour.
 */
package com.zallevia.livingathome.utils;

public class SynchniceUtil {

}
