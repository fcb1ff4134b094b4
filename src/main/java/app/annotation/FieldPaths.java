package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义一个注解，用于标记字段路径。
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldPaths {
    /**
     * 获取字段路径的数组。
     *
     * @return 字符串数组，表示字段路径
     */
    String[] paths() default {};
}
