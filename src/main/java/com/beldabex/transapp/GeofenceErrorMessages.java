/*
 * Empty class; it declares no fields or methods.
 */
package com.beldabex.transapp;

public class GeofenceErrorMessages {
}
