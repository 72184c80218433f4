/*
 * Wraps an object in a dynamic proxy so that each call on the proxy is reported to a listener and
 * then forwarded to the wrapped object. createProxy builds the proxy around a
 * SafeInvocationHandler, and isProxy recognises those proxies. In the handler, invoke first checks
 * whether the method's name matches a decoded constant; when isExcluded confirms this, the call
 * returns the wrapped object itself. Otherwise the listener runs, and its failures are logged
 * rather than propagated, before the method is invoked reflectively on the target. With a null
 * target, only methods declared by Object run, and they run against the handler.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public final class ProxyFactory {
    /**
     * The class loader is the current thread's context loader, so aClass must be visible from it.
     * ProxyMarker is added so that isProxy can tell these proxies apart from other dynamic
     * proxies.
     */
    public static Object createProxy(Class<?> aClass, Object obj, InvocationListener invocationListener) {
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{aClass, ProxyMarker.class}, new SafeInvocationHandler(obj, invocationListener));
    }

    /**
     * Both checks must pass, so a plain JDK proxy for some other interface gives false, and so
     * does null.
     */
    public static boolean isProxy(Object target) {
        return target != null && Proxy.isProxyClass(target.getClass()) && target instanceof ProxyMarker;
    }

    /**
     * Receives the proxy, method and raw arguments before the call is forwarded. An exception
     * thrown here is logged, and the forwarded call still goes ahead.
     */
    public interface InvocationListener {
        void onInvoke(Object proxy, Method method, Object[] args);
    }

    public static final class SafeInvocationHandler implements InvocationHandler {
        /**
         * Static state is shared by every handler instance, and each counter is derived from the
         * other modulo 128.
         */
        private static int callCounter;
        /**
         * These flags select which input decodeString reads. While byteMode is true, only the
         * byte-array path runs.
         */
        private static boolean byteMode = true;
        private static int cursor = 1;
        private static int keyShift = 25;
        private static boolean charMode = true;
        private static char[] charTable = {};
        /**
         * This is the object that calls are forwarded to. When it is null, only methods declared
         * by Object are served.
         */
        private Object target;
        private InvocationListener listener;

        public SafeInvocationHandler(Object obj, InvocationListener listener) {
            this.target = obj;
            this.listener = listener;
        }

        /**
         * Returns the target only for the same name that isExcluded tests, using hashCode as a
         * cheap filter before equals. A null method or any other name gives null.
         */
        private Object resolveTarget(Method method) {
            if (method != null) {
                int i = callCounter + 71;
                cursor = i % 128;
                if (i % 2 == 0) {
                    method.getName().hashCode();
                    throw null;
                }
                String name = method.getName();
                if (name.hashCode() == 1622498214 && name.equals(decodeString(null, null, 126 - MotionEvent.axisFromString(""), "").intern())) {
                    Object obj = getTarget();
                    cursor = (callCounter + 31) % 128;
                    return obj;
                }
            }
            return null;
        }

        // Replaces proxy arguments by their invocation handlers.
        private static Object[] unwrapArgs(Object[] objArr) {
            int i = cursor + 113;
            callCounter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            // A null argument array, as passed for no-argument methods, is returned unchanged.
            if (objArr != null) {
                try {
                    ArrayList<Object> arrayList = new ArrayList<>();
                    int length = objArr.length;
                    callCounter = (cursor + 125) % 128;
                    for (int i2 = 0; i2 < length; i2++) {
                        Object obj = objArr[i2];
                        // A null element makes getClass throw, so control reaches the catch, which
                        // logs the error and returns the original array.
                        if (!Proxy.isProxyClass(obj.getClass())) {
                            arrayList.add(obj);
                        } else {
                            // A proxy argument is replaced by its handler, so Object.equals
                            // invoked on a handler compares one handler with another.
                            arrayList.add(Proxy.getInvocationHandler(obj));
                        }
                    }
                    return arrayList.toArray();
                } catch (Throwable th) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    ErrorLogger.log(decodeString(null, null, 127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), "").intern(), decodeString(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "").intern(), th, true);
                }
            }
            return objArr;
        }

        /**
         * A true result makes invoke short-circuit to resolveTarget without notifying the
         * listener.
         */
        private static boolean isExcluded(Method method) {
            String name = method.getName();
            if (name.hashCode() == 1622498214 && name.equals(decodeString(null, null, View.MeasureSpec.makeMeasureSpec(0, 0) + 127, "").intern())) {
                int i = callCounter + 79;
                cursor = i % 128;
                if (i % 2 != 0) {
                    return true;
                }
            }
            int i = cursor + 73;
            callCounter = i % 128;
            if (i % 2 != 0) {
                int i2 = 94 / 0;
            }
            return false;
        }

        private Object getTarget() {
            Object obj = this.target;
            int i = callCounter + 57;
            cursor = i % 128;
            if (i % 2 == 0) {
                int i2 = 29 / 0;
            }
            return obj;
        }

        // Decodes a string by looking up each code, read in reverse order, in the shared character table.
        private static String decodeString(String str, int[] iArr, int i, String str2) {
            try {
                byte[] bytes = str2 != null ? str2.getBytes("") : null;
                char[] charArray = str != null ? str.toCharArray() : null;
                String result;
                // The lock guards the shared CharDecodeState length and index, which all three
                // loops use as their counter.
                synchronized (CharDecodeState.lock) {
                    char[] cArr = charTable;
                    int i2 = keyShift;
                    if (byteMode) {
                        char[] decoded = new char[CharDecodeState.length = bytes.length];
                        CharDecodeState.index = 0;
                        while (CharDecodeState.index < CharDecodeState.length) {
                            int position = CharDecodeState.index;
                            // Output position p reads input element length-1-p, adds i to it to
                            // index charTable, then subtracts keyShift. For a length of 3,
                            // position 0 reads element 2 and position 2 reads element 0.
                            decoded[position] = (char) (cArr[bytes[(CharDecodeState.length - 1) - position] + i] - i2);
                            CharDecodeState.index = position + 1;
                        }
                        return new String(decoded);
                    }
                    // This path is reached only when byteMode is false. The int-array path below
                    // runs only when both flags are false, and both of those paths subtract i
                    // instead of adding it.
                    if (charMode) {
                        char[] decoded = new char[CharDecodeState.length = charArray.length];
                        CharDecodeState.index = 0;
                        while (CharDecodeState.index < CharDecodeState.length) {
                            int position = CharDecodeState.index;
                            decoded[position] = (char) (cArr[charArray[(CharDecodeState.length - 1) - position] - i] - i2);
                            CharDecodeState.index = position + 1;
                        }
                        return new String(decoded);
                    }
                    char[] decoded = new char[CharDecodeState.length = iArr.length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < CharDecodeState.length) {
                        int position = CharDecodeState.index;
                        decoded[position] = (char) (cArr[iArr[(CharDecodeState.length - 1) - position] - i] - i2);
                        CharDecodeState.index = position + 1;
                    }
                    result = new String(decoded);
                }
                return result;
            } catch (Throwable th) {
                // Any failure, including a checked exception, leaves this method unchecked.
                throw sneakyThrow(th);
            }
        }

        @Override // java.lang.reflect.InvocationHandler
        public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
            // An excluded method never reaches the listener. If resolving it fails, the method
            // name is logged and null is returned.
            if (isExcluded(method)) {
                try {
                    return resolveTarget(method);
                } catch (Throwable th) {
                    ErrorLogger.log(decodeString(null, null, 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern(), decodeString(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127, "").intern() + method.getName(), th, true);
                    return null;
                }
            }
            int i;
            try {
                // The listener runs before the real call, so it observes calls even when the
                // target later throws.
                this.listener.onInvoke(obj, method, objArr);
                i = callCounter + 3;
            } catch (Throwable th2) {
                // The log line includes the target's toString, or a fallback text when the target
                // is null, plus the method name, and the call then continues.
                ErrorLogger.log(decodeString(null, null, Color.alpha(0) + 127, "").intern(), decodeString(null, null, TextUtils.getOffsetAfter("", 0) + 127, "").intern() + (this.target != null ? this.target.toString() : decodeString(null, null, 127 - View.MeasureSpec.getMode(0), "").intern()) + decodeString(null, null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "").intern() + method.getName(), th2, true);
                i = callCounter + 35;
            }
            cursor = i % 128;
            Object currentTarget = this.target;
            // The original arguments are passed unchanged. Exceptions thrown by the target arrive
            // wrapped in InvocationTargetException, as Method.invoke produces them.
            if (currentTarget != null) {
                int i3 = cursor + 111;
                callCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    Object objInvoke = method.invoke(currentTarget, objArr);
                    int i4 = 65 / 0;
                    return objInvoke;
                }
                return method.invoke(currentTarget, objArr);
            }
            // Without a target, only toString, hashCode and equals run, and they run on the
            // handler itself. Methods of any other declaring class return null.
            if (Object.class.equals(method.getDeclaringClass())) {
                callCounter = (cursor + 97) % 128;
                return method.invoke(this, unwrapArgs(objArr));
            }
            return null;
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked throwable pass the compiler. The
            // RuntimeException return type lets callers write throw sneakyThrow(th).
            throw (T) thrown;
        }
    }
}
