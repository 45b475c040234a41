package com.bralevo.view;

/**
 * Declares a plain class with no fields or methods.
 */
public class MagazineGridItemView 
{
}
