/*
 * Builds, once per mapping class, a table from signature keys to methods, plus a script that, when
 * run in a page, defines window[injectedName] with one wrapper per method name. A wrapper
 * serialises its arguments and their JavaScript types into a prompt() message and parses the JSON
 * reply. call() takes such a message, rebuilds the key from the types, converts numbers to each
 * parameter's primitive type and invokes the static method with the WebView first.
 */
package com.teldelor.cbgc.ui.widget.webview;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The JS bridge without addJavascriptInterface: the injection script defines window[name] with one
 * function per public static method of the mapping class whose first parameter is the WebView.
 * Each call goes through prompt() as {"method", "types", "args"}; call() picks the overload by the
 * argument types, invokes it and answers {"code", "result"}, 200 on success and 500 otherwise.
 */
public class JsCallJava {
    private final String injectedName;
    /**
     * Keyed by the name, an underscore and one letter per parameter after the WebView, so
     * toast(WebView, String, int) becomes toast_SN; if two methods share a key, only the one put
     * last stays.
     */
    private final Map<String, Method> methods = new HashMap<>();
    private final String injectionScript;

    public JsCallJava(String injectedName, Class<?> injectedClass) {
        this.injectedName = injectedName;
        // Holds names only, deduplicated in order, so overloads share one JavaScript wrapper that
        // is dispatched by argument types at call time.
        Set<String> names = new LinkedHashSet<>();
        for (Method method : injectedClass.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || !Modifier.isPublic(method.getModifiers())
                    || params.length == 0 || !WebView.class.isAssignableFrom(params[0])) {
                continue;
            }
            StringBuilder sign = new StringBuilder(method.getName()).append('_');
            for (int i = 1; i < params.length; i++) {
                sign.append(typeLetter(params[i]));
            }
            methods.put(sign.toString(), method);
            names.add(method.getName());
        }
        // If window already has the name, the script returns at once, keeping the first object and
        // its queue. Function arguments are pushed onto o.queue and sent as their index, null is
        // typed 'object', and a reply whose code is not 200 is thrown in the page.
        StringBuilder script = new StringBuilder("javascript:(function(b){if(b.").append(injectedName)
                .append("){return}var o={queue:[]};function f(m){return function(){var t=[],v=[];")
                .append("for(var i=0;i<arguments.length;i++){var a=arguments[i],k=typeof a;")
                .append("if(k=='function'){o.queue.push(a);v.push(o.queue.length-1)}else{v.push(a)}t.push(a===null?'object':k)}")
                .append("var r=JSON.parse(prompt(JSON.stringify({method:m,types:t,args:v})));")
                .append("if(r.code!=200){throw r.result}return r.result}}");
        for (String name : names) {
            script.append("o.").append(name).append("=f('").append(name).append("');");
        }
        script.append("b.").append(injectedName).append("=o})(window)");
        injectionScript = script.toString();
    }

    private static char typeLetter(Class<?> type) {
        if (type == String.class) {
            return 'S';
        } else if (type == int.class || type == long.class || type == double.class || type == float.class) {
            return 'N';
        } else if (type == boolean.class) {
            return 'B';
        } else if (type == JsCallback.class) {
            return 'F';
        }
        return 'O';
    }

    public String getInjectionScript() {
        return injectionScript;
    }

    public String call(WebView webView, String message) {
        try {
            JSONObject json = new JSONObject(message);
            String name = json.getString("method");
            JSONArray types = json.getJSONArray("types");
            JSONArray args = json.getJSONArray("args");
            StringBuilder sign = new StringBuilder(name).append('_');
            // Slot 0 holds the WebView, so JavaScript argument i lands at i + 1, matching the
            // method's parameter order.
            Object[] values = new Object[types.length() + 1];
            values[0] = webView;
            for (int i = 0; i < types.length(); i++) {
                String type = types.getString(i);
                Object value = args.isNull(i) ? null : args.get(i);
                if ("string".equals(type)) {
                    sign.append('S');
                } else if ("number".equals(type)) {
                    sign.append('N');
                } else if ("boolean".equals(type)) {
                    sign.append('B');
                } else if ("function".equals(type)) {
                    sign.append('F');
                    // The argument arrived as its queue index, which the JsCallback keeps.
                    value = new JsCallback(webView, injectedName, args.getInt(i));
                } else {
                    sign.append('O');
                }
                values[i + 1] = value;
            }
            Method method = methods.get(sign.toString());
            if (method == null) {
                return result(500, "method " + sign + " not found");
            }
            Class<?>[] params = method.getParameterTypes();
            // JSON numbers come back as Integer, Long or Double, so each is converted to the
            // declared primitive before invoke; for example, 3 for a long parameter becomes 3L.
            for (int i = 1; i < params.length; i++) {
                if (values[i] instanceof Number) {
                    Number number = (Number) values[i];
                    if (params[i] == int.class) {
                        values[i] = number.intValue();
                    } else if (params[i] == long.class) {
                        values[i] = number.longValue();
                    } else if (params[i] == float.class) {
                        values[i] = number.floatValue();
                    } else if (params[i] == double.class) {
                        values[i] = number.doubleValue();
                    }
                }
            }
            // The receiver is null because the method is static. Its return value becomes the
            // result, and an exception it throws lands in the catch below as code 500.
            return result(200, method.invoke(null, values));
        } catch (Exception e) {
            return result(500, "call failed: " + e);
        }
    }

    private static String result(int code, Object result) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("result", result == null ? JSONObject.NULL : result);
            return json.toString();
        } catch (Exception e) {
            // Fixed reply used when building the JSON fails.
            return "{\"code\":500,\"result\":null}";
        }
    }
}
