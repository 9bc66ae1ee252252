/*
 * Empty event type whose instances carry no data beyond their class.
 */
package com.dorvalia.prompter.event;

public class EventShowWeakAppNotice {
}
