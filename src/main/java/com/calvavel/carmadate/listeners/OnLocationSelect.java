/*
 * Callback receiving a chosen place's ID and its name.
 */
package com.calvavel.carmadate.listeners;

public interface OnLocationSelect {

    public void onLocationSelect(String PlaceId, String PlaceName) ;
}
