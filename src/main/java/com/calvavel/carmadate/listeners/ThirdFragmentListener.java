/*
 * Callback passing one boolean validity flag to its implementer.
 */
package com.calvavel.carmadate.listeners;

public interface ThirdFragmentListener {

    public void onThirdFragmentCall(boolean isValid);
}
