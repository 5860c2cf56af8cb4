/*
 * Holds one friend's avatar, nickname and user id, and sorts friends alphabetically by nickname,
 * ignoring case.
 */
package com.calvavel.carmadate.modal;

public class Friend implements Comparable<Friend> {
    private String avatar;
    private String nickname;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Friend(String avatar, String nickname, String userId) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public int compareTo(Friend another) {
        // Both nicknames must be non-null. Comparing "alice" with "Bob" compares 'a' with 'b' and
        // gives a negative result, so alice sorts first.
        return nickname.compareToIgnoreCase(another.nickname);
    }
}
