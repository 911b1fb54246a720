/*
 * Runtime-retained annotation naming a bean and its scope, singleton by default, so reflection can
 * read both.
 */
package cn.com.mivaro.omsresource.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Injection {
    String beanName();
    InjectionScorpe scorpe() default InjectionScorpe.singleton;
}
