/*
 * Holds one account's id, name, nickname and avatar with plain getters and setters, plus a checked
 * flag for selection state.
 */
package com.velsatia.elephant.bean;

public class AccountInfo {
    private int account_id;
    private String account_name;
    private String nickname;
    private String avatar;

    /**
     * The field is public and also exposed through isChecked and setChecked, so both routes read
     * and write the same value.
     */
    public boolean checked;

    public int getAccount_id() {
        return account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
