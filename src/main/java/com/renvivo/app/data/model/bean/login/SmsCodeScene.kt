package com.renvivo.app.data.model.bean.login

/**
 * 短信验证码业务场景
 * 1.找回密码场景
 * 2.绑定账号场景
 * 3.注册新学校场景
 * 4.修改手机号场景
 * 5.修改密码场景
 */
enum class SmsCodeScene(val value:Int) {
    /**
     * Use value, not ordinal, for the scene number; ordinals start at 0.
     */
    FORGOT_PWD(1),  /*  1.找回密码场景  */
    BIND_ACCOUNT(2) ,  /* 2.绑定账号场景 */
    REGISTER_SCHOOL(3) ,/* 3.注册新学校场景 */
    CHANGE_PHONE(4),  /*  4.修改手机号场景  */
    CHANGE_PWD(5)     /*  5.修改密码场景  */
}
