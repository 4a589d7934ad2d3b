package com.dalranix.second.menred.entity;

import java.io.Serializable;

/**
 * The host's reply to get4ginfo, handed to the 4G information screen as an Intent extra.
 */
public class Get4gInfoResponse implements Serializable {
}
