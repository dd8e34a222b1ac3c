/*
 * Naming-convention checks run on one class through reflection, each returning an empty string on
 * success or a Russian message for the first offending member. Static final fields are judged only
 * by constantsNameCheck and all other fields by fieldNameCheck. Letter tests use ASCII ranges, so
 * Cyrillic or other non-ASCII letters always fail.
 */
package edu.quarador.tests;

import edu.quarador.main.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class NameTests {
    @Test
    public static String classNameCheck(Class clz) {
        // у анонимных классов нет имени
        if (clz.isAnonymousClass()) {
            return "";
        }
        char ch = clz.getSimpleName().charAt(0);
        // A name starting with '_', '$' or a lowercase letter fails, for example "point" fails
        // while "Point" passes.
        if (ch >= 'A' && ch <= 'Z') {
            return "";
        } else {
            return "Первая буква в названии классов должна быть в верхнем регистре";
        }
    }

    @Test
    public static String fieldNameCheck(Class clz) {
        for (Field f : clz.getDeclaredFields()) {
            // константы проверяет constantsNameCheck
            if (Modifier.isFinal(f.getModifiers()) && Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            char ch = f.getName().charAt(0);
            // For example "count" passes while "Count" or "_count" fails.
            if (!(ch >= 'a' && ch <= 'z')) {
                return "Первая буква в названии полей должна быть в нижнем регистре";
            }
        }
        return "";
    }

    @Test
    public static String constantsNameCheck(Class clz) {
        for (Field f : clz.getDeclaredFields()) {
            // Synthetic static finals are skipped here, while fieldNameCheck skips every static
            // final whether synthetic or not.
            if (Modifier.isFinal(f.getModifiers()) && Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                // only 'A'..'Z' and '_' are allowed
                if (f.getName().chars().anyMatch(x -> (x < 'A' || x > 'Z') && x != '_')) {
                    return "В названиях констант допустимы только заглавные буквы и подчеркивания";
                }
            }
        }
        return "";
    }

    @Test
    public static String methodNameCheck(Class clz) {
        for (Method m : clz.getDeclaredMethods()) {
            // методы, добавленные компилятором, не проверяются
            if (m.isSynthetic()) {
                continue;
            }
            // Only declared methods are checked, so constructors and inherited methods are not;
            // for example "getValue" passes and "GetValue" fails.
            char ch = m.getName().charAt(0);
            if (!(ch >= 'a' && ch <= 'z')) {
                return "Первая буква в названии методов должна быть в нижнем регистре";
            }
        }
        return "";
    }
}
