/*
 * Login-state flag that UserManager posts on EventBus: true on login, false on logout.
 */
package com.pelviren.jingyushequ.event;

public class LoginEvent {
    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin=isLogin;
    }
}
