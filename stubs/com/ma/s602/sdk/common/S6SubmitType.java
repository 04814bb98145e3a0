// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: why role info is submitted.
package com.ma.s602.sdk.common;

public enum S6SubmitType {
    LOGIN_GAME, CREATE_ROLE, UPLEVEL_ROLE
}
