/*
 * Fills each field marked with Injection on a target object with a bean that BeanFactory returns
 * for the field's type.
 */
package cn.com.mivaro.omsresource.injection;

import android.util.Log;

import java.lang.reflect.Field;

public class InjectUtil {
    public static <T> void annotationInjectInit(Class clazz, T target) {
        // Only fields declared directly on clazz are scanned, so annotated fields inherited from a
        // superclass stay unset.
        Field[] fields = clazz.getDeclaredFields();
        for(Field field:fields){
            try {
                Injection injectionAnno = field.getAnnotation(Injection.class);
                if(injectionAnno != null) {
                    Class fieldClazz = field.getType();
                    Object serviceProxy = BeanFactory.getBean(fieldClazz, injectionAnno.scorpe());
                    // A null bean is only logged, and the field keeps its current value.
                    if (serviceProxy == null) {
                        Log.e(clazz.getName(),"The bean of " + fieldClazz.getName() + " is not instance successfully?");
                    } else {
                        // Lets private fields be set.
                        field.setAccessible(true);
                        field.set(target,serviceProxy);
                    }
                }
            }catch (Exception e){
                // A failure on one field is printed, and the loop goes on to the next field.
                e.printStackTrace();
            }
        }
    }
}
