package com.bralevo.service;

/**
 * Declares a plain class with no fields or methods.
 */
public class AssetDownloadService 
{
}
