package com.dalranix.second.menred.entity.request;

/**
 * Creates an account; code is the verification code sent to customer.mobile and
 * customer.password the MD5 hex of the chosen password.
 */
public class RegisterAccountRequest {
    private String code;
    private CustomerBean customer;

    public RegisterAccountRequest(String code, CustomerBean customer) {
        this.code = code;
        this.customer = customer;
    }

    public static class CustomerBean {
        private String username;
        private String mobile;
        private String password;
        private int type;

        public CustomerBean(String username, String mobile, String password, int type) {
            this.username = username;
            this.mobile = mobile;
            this.password = password;
            this.type = type;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
