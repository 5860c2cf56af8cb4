package com.calvavel.carmadate.listeners;

public interface ListenerSuccess {

    void onSuccess();

}
