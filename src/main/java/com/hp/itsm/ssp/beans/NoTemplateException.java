/*
 * Checked exception with no fields or message; callers must catch or declare it.
 */
package com.hp.itsm.ssp.beans;

public class NoTemplateException extends Exception { }
