/*
 * Declares an empty public class that has no members of its own.
 */
package com.evvator.djx.http;

public class BaseHttp {
}
