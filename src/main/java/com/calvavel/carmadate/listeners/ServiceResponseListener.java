/*
 * Callback that hands a ModalGeneric response to its implementer.
 */
package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalGeneric;

public interface ServiceResponseListener {

    void listenerServiceResponse(ModalGeneric response);

}
