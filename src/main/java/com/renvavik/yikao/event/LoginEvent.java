/*
 * Wraps the login's LoginEntity in a public field that subscribers read directly.
 */
package com.renvavik.yikao.event;

import com.renvavik.yikao.entity.LoginEntity;

/**
 * Posted after a successful login.
 */
public class LoginEvent {

    public LoginEntity loginEntity;

    public LoginEvent(LoginEntity loginEntity) {
        this.loginEntity = loginEntity;
    }
}
