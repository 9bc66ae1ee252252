/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvalia.prompter.db;

public class ArticleBean {
}
