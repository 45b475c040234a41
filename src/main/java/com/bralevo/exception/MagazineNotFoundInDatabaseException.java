/*
 * Declares a checked exception type with no fields or custom constructors.
 */
package com.bralevo.exception;

public class MagazineNotFoundInDatabaseException extends Exception { }
