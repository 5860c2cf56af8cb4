package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalSearchFlirts;

public interface ListenerSearchFlirts {

    void onSerachFlirts(ModalSearchFlirts modal);

}
