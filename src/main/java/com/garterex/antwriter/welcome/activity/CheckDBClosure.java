/*
 * Holds the activity and join point that checkDB() packs into its state array, so the permission
 * aspect can later run the real checkDB() body by calling run().
 */
package com.garterex.antwriter.welcome.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 封装 checkDB() 的方法体，供权限切面在检查通过后执行
public class CheckDBClosure extends AroundClosure {

    public CheckDBClosure(Object[] args) {
        super(args);
    }

    /**
     * @return 总是返回 null
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is set by checkDB(): index 0 is the activity and index 1 the join point,
        // while run's own args are ignored.
        WelcomeActivity target = (WelcomeActivity) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        // 真正的 method 方法体执行code
        WelcomeActivity.checkDBBody(target, joinPoint);
        return null;
    }
}
