package com.calvavel.carmadate.listeners;

import android.graphics.Bitmap;

public interface ListenerSuccessfullyCropped {

    void onSuccessfullyCropped(Bitmap bmp);

}
