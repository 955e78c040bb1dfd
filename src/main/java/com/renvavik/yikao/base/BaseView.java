/*
 * Contract for views that supply a converter binding Rx streams to their lifecycle.
 */
package com.renvavik.yikao.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    /**
     * 将流绑定到当前生命周期
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
