/*
 * Holds no fields, so an instance conveys nothing beyond its type.
 */
package com.dorvalia.prompter.event;

public class EventEmpty {
}
