package com.calvavel.carmadate.listeners;

import com.calvavel.carmadate.modal.ModalChatUserList;

import java.util.List;

public interface ListenerGetChatListSuccess {

    void onSuccessChatList(List<ModalChatUserList> listChatUser);

}
