package com.syterio.verify;

/**
 * A verified login token.
 */
public class AuToken {
}
