/*
 * Unchecked wrapper that carries a cryptographic or encoding failure as its cause.
 */
package com.dravetor.daneshjo.tools;

public class CryptoException extends RuntimeException {

    public CryptoException(Throwable e) {
        super(e);
    }
}
