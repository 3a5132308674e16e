/*
 * Empty class with no fields, methods or behaviour.
 */
package com.zallevia.livingathome.okutils;

public class RecordUtil {
}
