/*
 * Declares an event type that carries no data beyond its class.
 */
package com.bralevo.event;

public class DownloadStatusUpdateEvent {}
