package com.calvavel.carmadate.listeners;

public interface ListenerPageChanges {

    void onPageChange(int pos);

}
