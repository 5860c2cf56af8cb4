package com.calvavel.carmadate.listeners;

public interface ListenerSuccessPayment {

    void onSucessPayment(String msg);

}
