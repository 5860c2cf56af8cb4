package com.calvavel.carmadate.listeners;

public interface ListenerConversationStart {

    void onConversationStart(String conversationId);

}
