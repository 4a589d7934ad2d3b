package com.dalranix.second.menred.entity.request;

/**
 * Resets the password of the account with customer.mobile, proven by the verification code.
 * The caller sends the new password as typed.
 */
public class UpdatePasswordRequest {
    private String code;
    private Customer customer;

    public UpdatePasswordRequest(String code, Customer customer) {
        this.code = code;
        this.customer = customer;
    }

    public static class Customer {
        private String mobile;
        private String password;

        public Customer(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
