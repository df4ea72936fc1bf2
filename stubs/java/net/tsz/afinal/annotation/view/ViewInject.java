// Stand-in for afinal's @ViewInject (no registry serves afinal): marks a field of a FinalActivity that is filled with
// the view of the given id, and names the activity method (taking a View) that the view's clicks call.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();

    String click() default "";
}
