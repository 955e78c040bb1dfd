/*
 * Exposes one permission-name string constant, nested in a permission class, for JPush messages.
 */
package com.renvavik.yikao;

public final class Manifest {

    /**
     * Manifest permissions
     */
    public static final class permission {

        /**
         * 极光推送 权限声明
         */
        public static final String JPUSH_MESSAGE = "com.renvavik.yikao.permission.JPUSH_MESSAGE";
    }
}
