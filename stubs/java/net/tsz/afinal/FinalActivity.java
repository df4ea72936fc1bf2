// Stand-in for afinal's FinalActivity (no registry serves afinal): after setContentView it fills the fields marked
// @ViewInject with their views and wires the named click methods.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView(this);
    }

    public static void initInjectedView(final Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != FinalActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = activity.findViewById(inject.id());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(activity, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (!inject.click().isEmpty()) {
                    view.setOnClickListener(new ClickHandler(activity, inject.click()));
                }
            }
        }
    }

    private static class ClickHandler implements View.OnClickListener {
        private final Object target;
        private final String methodName;

        ClickHandler(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
        }

        @Override
        public void onClick(View v) {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(methodName, View.class);
                    method.setAccessible(true);
                    method.invoke(target, v);
                    return;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
            throw new IllegalStateException("no method " + methodName + "(View) in " + target.getClass().getName());
        }
    }
}
