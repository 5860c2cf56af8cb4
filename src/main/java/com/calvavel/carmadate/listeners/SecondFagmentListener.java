/*
 * Callback that passes one string to its implementer.
 */
package com.calvavel.carmadate.listeners;

public interface SecondFagmentListener {

    public void onSecondFragmentCall(String str);
}
