/*
 * Holds one order push message, with its fields set once in the constructor. Two mutable flags
 * hold the list's selection state and whether the selection controls are shown.
 */
package com.velsatia.elephant.bean;

/**
 * 订单推送消息, one row of push_message; checked and show are the list's selection state.
 */
public class BeanMyMsgItem {

    private String time;
    private String type;
    private String content;
    private String nickName;
    private String order_no;
    private String pic_url;
    /**
     * "true" or "false"
     */
    private String is_readed;
    /**
     * Both flags start false and are changed only through their setters.
     */
    private boolean isChecked;
    private boolean isShow;

    public BeanMyMsgItem(String time, String type, String content, String nickName, String order_no, String pic_url, String is_readed) {
        this.time = time;
        this.type = type;
        this.content = content;
        this.nickName = nickName;
        this.order_no = order_no;
        this.pic_url = pic_url;
        this.is_readed = is_readed;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getIs_readed() {
        return is_readed;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
