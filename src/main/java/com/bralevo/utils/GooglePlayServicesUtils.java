package com.bralevo.utils;

/**
 * Declares a plain class with no fields or methods.
 */
public class GooglePlayServicesUtils 
{
}
