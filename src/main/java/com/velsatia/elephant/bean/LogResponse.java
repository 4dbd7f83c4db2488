/*
 * Models a paged log-list response: a status code and message wrap a LogPage, which carries paging
 * counters and a list of LogEntry records. All fields are private with matching getters and
 * setters, and nothing checks or converts values. Fields that are never set keep Java defaults,
 * null for strings, objects and lists and 0 for numbers, so callers should expect a null data or
 * lists when a response lacks them.
 */
package com.velsatia.elephant.bean;

import java.util.List;

/**
 * Log详情
 */

public class LogResponse {

    private int status;
    private String message;
    private LogPage data;

    public LogPage getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(LogPage data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One page of results: total, pages, page and current_num are counters reported with it, and
     * lists holds the entries of this page. lists is null, not empty, if it was never set.
     */
    public static class LogPage {

        private int total;
        private int pages;
        private int page;
        private int current_num;

        private List<LogEntry> lists;

        public int getCurrent_num() {
            return current_num;
        }

        public List<LogEntry> getLists() {
            return lists;
        }

        public int getPage() {
            return page;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent_num(int current_num) {
            this.current_num = current_num;
        }

        public void setLists(List<LogEntry> lists) {
            this.lists = lists;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * A single log record; created_at and head_pic stay raw strings, with no date parsing or
         * URL handling done here, and id is an int that defaults to 0 when absent.
         */
        public static class LogEntry {

            private int id;
            private String log_content;
            private String position;
            private String log_type;
            private String account_name;
            private String head_pic;
            private String created_at;

            public String getAccount_name() {
                return account_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public int getId() {
                return id;
            }

            public String getLog_content() {
                return log_content;
            }

            public String getLog_type() {
                return log_type;
            }

            public String getPosition() {
                return position;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLog_content(String log_content) {
                this.log_content = log_content;
            }

            public void setLog_type(String log_type) {
                this.log_type = log_type;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }
}
