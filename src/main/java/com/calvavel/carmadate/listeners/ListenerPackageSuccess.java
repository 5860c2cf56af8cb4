package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalPackage;

public interface ListenerPackageSuccess {

    void onPackageSuccess(ModalPackage modalPackage);

}
