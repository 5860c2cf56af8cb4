package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalNotification;

import java.util.List;

public interface ListenerNotificationSuccess {

    void onNotificationSuccess(List<ModalNotification> listNotify);

}
