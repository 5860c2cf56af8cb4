/*
 * A ResultReceiver that forwards every result to a Receiver set later. Delivery runs on the
 * Handler given at construction.
 */
package com.calvavel.carmadate.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ServiceReceiver extends ResultReceiver {

    Receiver servicetReceiverInterface;
    public ServiceReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        servicetReceiverInterface = receiver;
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive before setReceiver is called, or after the receiver is set to null,
        // are dropped.
        if (servicetReceiverInterface != null) {
            servicetReceiverInterface.onReceiveResult(resultCode, resultData);
        }
    }
}
