/*
 * Callback interface taking conversation details, a venue ID and a tab index.
 */
package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalConversationDetails;

public interface ListenerValiditySuccess {

    void onValiditySuccess(ModalConversationDetails details, String venueID, int slidingTab);

}
