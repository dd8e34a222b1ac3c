/*
 * Tasks 1.3.1 to 1.3.4 each check the shape of a class through reflection and return an empty
 * string on success or a Russian message for the first failure found. Checks run in a fixed order:
 * the exact number of declared fields first, then a toString declared by the class itself, and for
 * 1.3.1 and 1.3.2 whether a field can hold a collection.
 */
package edu.quarador.tests;

import edu.quarador.main.Test;

import java.lang.reflect.Field;

public class Block_1_3 {

    @Test(value = "1.3.1")
    public static String task_1_3_1(Class clz) {
        // Only fields declared by this class are counted, static and private included; inherited
        // fields do not count.
        Field[] fields = clz.getDeclaredFields();

        if (fields.length != 2) {
            return "Количество полей неверное";
        }

        try {
            // With no parameter types this finds only a no-arg toString declared in clz itself, so
            // relying on Object's inherited toString throws NoSuchMethodException and fails the
            // check.
            clz.getDeclaredMethod("toString");
        } catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }

        // at least one field must be an array or an Iterable
        if (!fields[0].getType().isArray() && !fields[1].getType().isArray() &&
                !(Iterable.class.isAssignableFrom(fields[0].getType())) && !(Iterable.class.isAssignableFrom(fields[1].getType()))) {
            return "Необходимо хранить оценки в виде перебираемого набора значений";
        }

        // An empty string means every check passed.
        return "";
    }

    @Test(value = "1.3.2")
    public static String task_1_3_2(Class clz) {
        Field[] fields = clz.getDeclaredFields();

        if (fields.length != 1) {
            return "Количество полей неверное";
        }

        try {
            clz.getDeclaredMethod("toString");
        } catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }

        // Arrays pass via isArray and types such as List pass via Iterable, but a Map field fails
        // because Map does not extend Iterable.
        if (!fields[0].getType().isArray() && !(Iterable.class.isAssignableFrom(fields[0].getType()))) {
            return "Необходимо хранить точки в виде перебираемого набора значений";
        }

        return "";
    }

    @Test(value = "1.3.3")
    public static String task_1_3_3(Class clz) {
        Field[] fields = clz.getDeclaredFields();

        // Tasks 1.3.3 and 1.3.4 check only the field count and toString, not field types.
        if (fields.length != 2) {
            return "Количество полей неверное";
        }

        try {
            clz.getDeclaredMethod("toString");
        } catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }

        return "";
    }

    @Test(value = "1.3.4")
    public static String task_1_3_4(Class clz) {
        Field[] fields = clz.getDeclaredFields();

        if (fields.length != 3) {
            return "Количество полей неверное";
        }

        try {
            clz.getDeclaredMethod("toString");
        } catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }

        return "";
    }

}
