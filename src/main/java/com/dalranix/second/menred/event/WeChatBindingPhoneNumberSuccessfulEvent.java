package com.dalranix.second.menred.event;

/**
 * Posted when a WeChat account was linked to a phone-number account.
 */
public class WeChatBindingPhoneNumberSuccessfulEvent {
}
