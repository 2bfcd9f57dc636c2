package com.hp.itsm.ssp.jvclient;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class EuFaqFactory$1 {
}
