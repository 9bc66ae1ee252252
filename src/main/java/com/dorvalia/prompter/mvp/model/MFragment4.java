/*
 * Empty class with no fields or methods.
 */
package com.dorvalia.prompter.mvp.model;

public class MFragment4 {
}
