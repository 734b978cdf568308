package com.hyphenate.easeui.domain;

/**
 * Stand-in for EaseUI's EaseUser (not served here): a chat peer's name, nickname and avatar. The
 * nickname falls back to the user name while none is set.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
