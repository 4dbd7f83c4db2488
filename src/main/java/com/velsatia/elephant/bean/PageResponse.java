/*
 * Models a paged order-list response: status and message wrap an OrderPage that holds paging
 * counters, a PublishInfo block and the OrderItem rows of one page. The nested classes are static,
 * so each can be created without an outer instance, as reflection-based JSON mappers such as Gson
 * require. PublishInfo uses Gson's SerializedName to bind two JSON keys that are not legal Java
 * identifiers to readable fields; all other fields are matched by their own snake_case names under
 * Gson's default naming. Unset fields keep Java defaults.
 */
package com.velsatia.elephant.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 响应
 */

public class PageResponse {

    private int status;
    private String message;
    private OrderPage data;

    public OrderPage getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(OrderPage data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One page of orders; lists is null rather than empty when never set, and publish is null when
     * that block is absent.
     */
    public static class OrderPage {

        private int total;
        private int pages;
        private int page;
        private int current_num;
        private PublishInfo publish;
        private List<OrderItem> lists;

        public int getCurrent_num() {
            return current_num;
        }

        public List<OrderItem> getLists() {
            return lists;
        }

        public int getPage() {
            return page;
        }

        public int getPages() {
            return pages;
        }

        public PublishInfo getPublish() {
            return publish;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent_num(int current_num) {
            this.current_num = current_num;
        }

        public void setLists(List<OrderItem> lists) {
            this.lists = lists;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setPublish(PublishInfo publish) {
            this.publish = publish;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Holds two int values that arrive under digit-only keys; each key gets its own annotated
         * field, because a Java field name cannot start with a digit.
         */
        public static class PublishInfo {
            /**
             * Gson reads and writes primaryValue under this exact key, so the field can be renamed
             * freely but changing the string breaks the mapping.
             */
            @SerializedName("000100000000")
            private int primaryValue;

            /**
             * The accessor names repeat the key text after get_$ and set_$; they are plain
             * methods, and Gson maps the field itself through the annotation, not through them.
             */
            public int get_$000100000000() {
                return primaryValue;
            }

            public void set_$000100000000(int primaryValue) {
                this.primaryValue = primaryValue;
            }

            /**
             * Same scheme for the second key; the value stays 0 when the key is missing.
             */
            @SerializedName("000200000000")
            private int secondaryValue;

            public int get_$000200000000() {
                return secondaryValue;
            }

            public void set_$000200000000(int secondaryValue) {
                this.secondaryValue = secondaryValue;
            }
        }

        /**
         * One order row. order_price, add_price, lock_money and examine_hour are strings while
         * order_hour and kf_rate are ints, so any arithmetic on prices needs parsing first.
         * is_rich is also a string flag rather than a boolean.
         */
        public static class OrderItem {

            private int id;
            private String order_contact;
            private String order_no;
            private String order_title;
            private String game_area;
            private String account_name;
            private String order_price;
            private String add_price;
            private String lock_money;
            private int order_hour;
            private int kf_rate;
            private String is_rich;
            private String examine_hour;
            private String pub_avatar;
            private String created_at;
            private String public_type;

            /**
             * The pub_avatar and public_type accessors sit apart from the others but behave the
             * same way.
             */
            public String getPub_avatar() {
                return pub_avatar;
            }

            public void setPub_avatar(String pub_avatar) {
                this.pub_avatar = pub_avatar;
            }

            public String getAccount_name() {
                return account_name;
            }

            public String getAdd_price() {
                return add_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getExamine_hour() {
                return examine_hour;
            }

            public String getGame_area() {
                return game_area;
            }

            public int getId() {
                return id;
            }

            public String getIs_rich() {
                return is_rich;
            }

            public int getKf_rate() {
                return kf_rate;
            }

            public String getLock_money() {
                return lock_money;
            }

            public String getOrder_contact() {
                return order_contact;
            }

            public int getOrder_hour() {
                return order_hour;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_price() {
                return order_price;
            }

            public String getOrder_title() {
                return order_title;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public void setAdd_price(String add_price) {
                this.add_price = add_price;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setExamine_hour(String examine_hour) {
                this.examine_hour = examine_hour;
            }

            public void setGame_area(String game_area) {
                this.game_area = game_area;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_rich(String is_rich) {
                this.is_rich = is_rich;
            }

            public void setKf_rate(int kf_rate) {
                this.kf_rate = kf_rate;
            }

            public void setLock_money(String lock_money) {
                this.lock_money = lock_money;
            }

            public void setOrder_contact(String order_contact) {
                this.order_contact = order_contact;
            }

            public void setOrder_hour(int order_hour) {
                this.order_hour = order_hour;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }

            public void setOrder_title(String order_title) {
                this.order_title = order_title;
            }

            public void setPublic_type(String public_type) {
                this.public_type = public_type;
            }

            public String getPublic_type() {
                return public_type;
            }
        }
    }
}
