package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalPartners;

import java.util.List;

public interface ListenerPartnerSuccess {

    void onPartnerSuccess(List<ModalPartners> listPartners);

}
