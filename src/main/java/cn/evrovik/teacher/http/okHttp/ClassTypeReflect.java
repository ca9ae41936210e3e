package cn.evrovik.teacher.http.okHttp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the type argument a callback subclass gives its generic base class.
 */
public class ClassTypeReflect {

    /**
     * @return the first type argument of clazz's nearest parameterized superclass, or String when
     * none is declared
     */
    public static Type getModelClazz(Class<?> clazz) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length > 0 && !(args[0] instanceof java.lang.reflect.TypeVariable)) {
                    return args[0];
                }
            }
            c = c.getSuperclass();
        }
        return String.class;
    }
}
