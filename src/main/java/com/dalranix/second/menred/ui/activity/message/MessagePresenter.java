/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dalranix.second.menred.ui.activity.message;

public class MessagePresenter {
}
