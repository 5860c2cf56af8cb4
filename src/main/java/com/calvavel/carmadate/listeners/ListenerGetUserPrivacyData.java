package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalPrivacy;

public interface ListenerGetUserPrivacyData {

    void onSuccessUserprivacyData(ModalPrivacy modalPrivacy);

}
