/*
 * Declares an empty package-private class that has no members or behavior.
 */
package com.hp.itsm.ssp.jvclient;

class EuListRequestsFactory$1 {}
