/*
 * Hands out API service objects built by RetrofitFactory, either cached per class name for
 * singleton scope or freshly created on every prototype call.
 */
package cn.com.mivaro.omsresource.injection;

import cn.com.mivaro.omsresource.RetrofitFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanFactory {

    /**
     * Keyed by the class's fully qualified name and filled only by singleton-scope requests.
     */
    private static final Map<String,Object> beanContainer = new ConcurrentHashMap<>();


    public static <T> T getBean(Class<T> clazz, InjectionScorpe scorpe) throws Exception{
        T result = null;

        switch (scorpe){
            case singleton:
                // The first singleton request for a class creates and stores the bean, and later
                // requests return that stored object.
                if(beanContainer.containsKey(clazz.getName())) {
                    result = (T) beanContainer.get(clazz.getName());
                }else{
                    T bean = RetrofitFactory.Companion.getInstance().getResource(clazz);
                    beanContainer.put(clazz.getName(),bean);
                    result = bean;
                }
                break;
            case prototype:
                // Prototype requests skip the cache entirely and build a new resource each time.
                result = RetrofitFactory.Companion.getInstance().getResource(clazz);
                break;
            default:
        }

        return result;
    }
}
