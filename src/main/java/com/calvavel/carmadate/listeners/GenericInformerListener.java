package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalSignUp;

public interface GenericInformerListener {

    void onSuccess(ModalSignUp modalSignUp);

}
