package com.calvavel.carmadate.listeners;

public interface ListenerPromoCodeApply {

    void onPromoCodeSuccess(String message, String discountValue, String isValid, int promoId);

}
