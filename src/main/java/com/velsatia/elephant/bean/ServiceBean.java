/*
 * Holds the order/server_code reply as a tree: a status and message, then games, each game's
 * areas, and each area's servers. Codes appear at two levels, one per game and one per server.
 */
package com.velsatia.elephant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏区服: the reply of order/server_code, games → areas → servers.
 */
public class ServiceBean implements Serializable {

    private int status;
    private String message;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One game, with its id, its name, its own code and its areas.
     */
    public static class DataBean implements Serializable {
        private int game_id;
        private String game_name;
        private String code;
        /**
         * Null until set.
         */
        private List<AreasBean> areas;

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        /**
         * One area inside a game, holding that area's servers.
         */
        public static class AreasBean implements Serializable {
            private String area_name;
            private List<ServersBean> servers;

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public List<ServersBean> getServers() {
                return servers;
            }

            public void setServers(List<ServersBean> servers) {
                this.servers = servers;
            }

            /**
             * One selectable server, whose code is separate from the game's code.
             */
            public static class ServersBean implements Serializable {
                private String server_name;
                private String code;

                public String getServer_name() {
                    return server_name;
                }

                public void setServer_name(String server_name) {
                    this.server_name = server_name;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }
}
