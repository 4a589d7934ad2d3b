/*
 * Holds a CustomerBean built with the account's innerid. The nickname, birthday and avatar fields
 * stay null until their setters are called, so any subset of them can be filled.
 */
package com.dalranix.second.menred.entity.request;

/**
 * Changes the profile (nickname, birthday, avatar uuid) of the account customer.innerid.
 */
public class UpdateAccountRequest {
    private CustomerBean customer;

    /**
     * customer stays null until this is called; no constructor sets it.
     */
    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public static class CustomerBean {
        private String innerid;
        private String nickname;
        private String birthday;
        private String headimgurl;

        public CustomerBean(String innerid) {
            this.innerid = innerid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
