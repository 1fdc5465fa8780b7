/*
 * Selects the Themis host at init; GLOBAL's host also serves null.
 */
package com.tds.tapdb.sdk;

public enum Region {CN, GLOBAL}
