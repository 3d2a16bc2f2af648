package com.obvivex.appnest.host;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The script engine of a page, which Robolectric's WebView lacks (the host's stand-in for the device's
 * browser engine): each script the app evaluates in the page runs with Rhino, in a scope of its own for each
 * page loaded. There the app's objects (addJavascriptInterface, e.g. NativeObj) offer their
 * {@code @JavascriptInterface} methods under their names, and {@code document} is the loaded page's html
 * element (its attributes read from the page's file) with the page events the app dispatches. A page load
 * ends as on a device: started, progress up to 100, finished.
 * A test class takes it with {@code @Config(shadows = NSScriptWebView.class)}; {@link #run} runs the page's
 * own code, such as a call through the bridge's script.
 */
@Implements(WebView.class)
public class NSScriptWebView extends ShadowWebView {
    private static final String DOCUMENT = "var window = this;\n"
            + "var document = (function () {\n"
            + "  var attributes = {}, listeners = {};\n"
            + "  htmlAttributes.replace(/([\\w-]+)(?:\\s*=\\s*\"([^\"]*)\")?/g, function (all, name, value) {\n"
            + "    attributes[name] = value || ''; });\n"
            + "  var html = {\n"
            + "    hasAttribute: function (name) { return attributes.hasOwnProperty(name); },\n"
            + "    getAttribute: function (name) { return attributes.hasOwnProperty(name) ? attributes[name] : null; } };\n"
            + "  return {\n"
            + "    documentElement: html,\n"
            + "    querySelector: function (selector) { return selector === 'html' ? html : null; },\n"
            + "    createEvent: function () { return { initEvent: function (type) { this.type = type; } }; },\n"
            + "    addEventListener: function (type, listener) { (listeners[type] = listeners[type] || []).push(listener); },\n"
            + "    dispatchEvent: function (event) {\n"
            + "      (listeners[event.type] || []).forEach(function (listener) { listener(event); }); return true; } };\n"
            + "})();\n";

    private final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();
    private Scriptable page;

    /** Runs a script of the page's own in the page and gives its value as text. */
    public static String run(WebView webView, String script) {
        return ((NSScriptWebView) Shadow.extract(webView)).evaluate(script);
    }

    @Override
    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        javascriptInterfaces.put(name, object);
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        page = null;
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
    }

    @Override
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        try {
            evaluate(script);
        } catch (RhinoException e) {
            // as a browser does: the error goes to the console, the app goes on
            System.err.println("page script: " + e.getMessage());
        }
    }

    private String evaluate(String script) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            if (page == null) {
                page = cx.initStandardObjects();
                for (Map.Entry<String, Object> object : javascriptInterfaces.entrySet()) {
                    ScriptableObject.putProperty(page, object.getKey(), javascriptInterface(cx, object.getValue()));
                }
                ScriptableObject.putProperty(page, "htmlAttributes", htmlAttributes());
                cx.evaluateString(page, DOCUMENT, "document", 1, null);
            }
            return Context.toString(cx.evaluateString(page, script, getLastLoadedUrl(), 1, null));
        } finally {
            Context.exit();
        }
    }

    /** An object of the app as a page sees it: only its {@code @JavascriptInterface} methods. */
    private Scriptable javascriptInterface(Context cx, Object object) {
        Scriptable js = cx.newObject(page);
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                ScriptableObject.putProperty(js, method.getName(), new BaseFunction() {
                    @Override
                    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                        Class<?>[] types = method.getParameterTypes();
                        Object[] values = new Object[types.length];
                        for (int i = 0; i < types.length; i++) {
                            values[i] = Context.jsToJava(i < args.length ? args[i] : null, types[i]);
                        }
                        try {
                            return Context.javaToJS(method.invoke(object, values), scope);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }
        return js;
    }

    /** The attributes of the loaded page's html element, when the page is a file. */
    private String htmlAttributes() {
        String url = getLastLoadedUrl();
        if (url == null || !url.startsWith("file:")) {
            return "";
        }
        try {
            String path = url.substring("file:".length()).split("[?#]")[0];
            Matcher html = Pattern.compile("<html([^>]*)>").matcher(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            return html.find() ? html.group(1) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
