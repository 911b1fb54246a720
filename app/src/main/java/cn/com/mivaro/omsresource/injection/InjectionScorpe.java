/*
 * Scopes BeanFactory handles: one cached instance, or a new instance on each call.
 */
package cn.com.mivaro.omsresource.injection;

public enum InjectionScorpe {
    singleton,
    prototype
}
