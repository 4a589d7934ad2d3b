/*
 * Carries the accounts bound to a host. Each Body is Serializable so it can be passed between
 * screens, but permissionRule is transient: after such a pass it is null and has to be parsed
 * again from the permission string. Both toString methods print only errcode and, per account,
 * innerid, mobile, level and isenabled, leaving out errmsg, names and the permission text.
 */
package com.dalranix.second.menred.entity.response;

import com.dalranix.second.menred.entity.PermissionBean;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts bound to a host: level 1 is the main account, 2 a debug and 3 a normal child
 * account; isenabled 1 lets a child use the project; permission is its rule as JSON (PermissionBean).
 */
public class QueryHostBindListResponse {
    private int errcode;
    private String errmsg;
    /**
     * Null when the reply has no list; toString then prints msgbody=null.
     */
    private List<Body> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<Body> getMsgbody() {
        return msgbody;
    }

    @Override
    public String toString() {
        return "QueryHostBindListResponse{errcode=" + errcode + ", msgbody=" + msgbody + "}";
    }

    public static class Body implements Serializable {
        private String innerid;
        private String username;
        private String nickname;
        private String mobile;
        private String headimgurl;
        private int level;
        private int isenabled;
        /**
         * Raw JSON of the rule; setPermission does not touch permissionRule, so after changing one
         * the other must be updated too if both are read.
         */
        private String permission;
        /** permission parsed by the screen that shows it */
        private transient PermissionBean permissionRule;

        public String getInnerid() {
            return innerid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Changes only this local copy; the values keep the reply's codes, e.g. level 3 for a
         * normal child account and isenabled 1 for enabled.
         */
        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsenabled() {
            return isenabled;
        }

        public void setIsenabled(int isenabled) {
            this.isenabled = isenabled;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public PermissionBean getPermissionRule() {
            return permissionRule;
        }

        public void setPermissionRule(PermissionBean permissionRule) {
            this.permissionRule = permissionRule;
        }

        @Override
        public String toString() {
            return "Body{innerid=" + innerid + ", mobile=" + mobile + ", level=" + level + ", isenabled=" + isenabled + "}";
        }
    }
}
