package com.renvavik.yikao.entity;

/**
 * Declared as the item type of an unused list in ArticleDetailFragment; it has no fields.
 */
public class CommentProcessedEntity {
}
