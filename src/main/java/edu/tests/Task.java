package edu.tests;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//пометка студента на классе решения, например @Task("1.2.4")
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Task
{
    /**
     * Task number such as "1.1.4". RUNTIME retention lets the tester read it through reflection.
     */
    String value();
}
