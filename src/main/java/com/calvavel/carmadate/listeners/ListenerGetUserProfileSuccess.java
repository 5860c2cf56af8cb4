package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalUserProfile;

import java.util.List;

public interface ListenerGetUserProfileSuccess {

    void onuserProfileSuccess(ModalUserProfile modal);

    void onuserProfileListSuccess(List<ModalUserProfile> listModal);

}
