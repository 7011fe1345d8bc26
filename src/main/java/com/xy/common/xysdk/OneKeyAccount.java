/*
 * Serializable record of a saved one-key account. It holds a username, a password, a save time and
 * a login type, plus two extra strings, a state and an alias, each with a getter and a setter. The
 * full constructor sets state to "1"; the empty constructor leaves every field null.
 */
package com.xy.common.xysdk;

import java.io.Serializable;

public class OneKeyAccount implements Serializable {
    String username;
    String password;
    /**
     * Boxed Long, so it stays null after the empty constructor; OneKeyBindCallback passes
     * System.currentTimeMillis().
     */
    Long time;
    String extraOne;
    String extraTwo;
    String loginType;
    String state;
    /**
     * Neither constructor sets the alias, so it stays null until setAlias is called.
     */
    String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public OneKeyAccount() {
    }

    public String getExtraOne() {
        return extraOne;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public void setExtraTwo(String extraTwo) {
        this.extraTwo = extraTwo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * OneKeyBindCallback calls this with empty extras and login type "0".
     */
    public OneKeyAccount(String username, String password, Long time,String extraOne,String extraTwo,String loginType) {
        this.username = username;
        this.password = password;
        this.time = time;
        this.extraOne=extraOne;
        this.extraTwo=extraTwo;
        this.loginType=loginType;
        // state is set to "1" here whatever the arguments are.
        this.state="1";
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
