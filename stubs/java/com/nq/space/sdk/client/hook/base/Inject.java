// Stand-in for the sandbox engine's annotation naming the class with a hook's static method proxies (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Inject {
    Class<?> value();
}
