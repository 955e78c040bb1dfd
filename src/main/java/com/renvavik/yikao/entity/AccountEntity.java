/*
 * Empty class with no fields or methods; instances carry no state.
 */
package com.renvavik.yikao.entity;

public class AccountEntity {
}
