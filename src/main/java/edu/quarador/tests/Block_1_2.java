/*
 * Checks the task 1.2.x classes without making instances: field counts, a declared toString, and
 * for 1.2.3 and 1.2.4, field types that point at classes. task124Obj is static state shared across
 * calls. The first class that passes the 1.2.4 checks is stored, and later classes are compared
 * with it, so results depend on the order of targets.
 */
package edu.quarador.tests;

import edu.quarador.main.Test;

import java.lang.reflect.Field;

//тесты хранят состояние между вызовами (task124Obj)
public class Block_1_2 {
    /**
     * Stays null until the first 1.2.4 call passes the field and toString checks, and nothing here
     * resets it.
     */
    public static Class task124Obj;
    @Test("1.2.1")
    public static String task_1_2_1(Class clz) {
        //количество полей
        Field[] fields = clz.getDeclaredFields();
        if(fields.length != 2)
            return "Количество полей неверное";
        //наличие нужных методов
        try{
            clz.getDeclaredMethod("toString");
            return "";
        }catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
    }
    @Test("1.2.2")
    public static String task_1_2_2(Class clz) {
        //количество полей
        Field[] fields = clz.getDeclaredFields();
        if(fields.length != 2)
            return "Количество полей неверное";
        //наличие нужных методов
        try{
            clz.getDeclaredMethod("toString");
            return "";
        }catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
    }
    @Test("1.2.3")
    public static String task_1_2_3(Class clz) {
        //количество полей
        Field[] fields = clz.getDeclaredFields();
        if(fields.length != 3)
            return "Количество полей неверное";
        //наличие нужных методов
        try{
            clz.getDeclaredMethod("toString");
        }catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
        // Passes if at least one of the three fields has the class's own type.
        if(fields[0].getType()!=clz && fields[1].getType()!=clz && fields[2].getType()!=clz)
            return "Родитель Человека - это тоже Человек";
        else
            return "";
    }
    @Test("1.2.4")
    public static String task_1_2_4(Class clz) {
        Field[] fields = clz.getDeclaredFields();
        //количество полей
        if(fields.length!=2)
            return "Количество полей неверное";
        //наличие нужных методов
        try{
            clz.getDeclaredMethod("toString");
        }catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
        //первый класс запоминаем, следующий проверяем на взаимные ссылки через поля
        if(task124Obj==null)
        {
            // The first class is stored and passes with no link check.
            task124Obj=clz;
            return "";
        }
        else
        {
            // Links must run both ways: this class needs a field of the stored type, and the
            // stored class a field of this type.
            if(fields[0].getType()!=task124Obj && fields[1].getType()!=task124Obj)
                return "Сотрудники и отделы не связаны между собой должным образом";
            // The stored class passed the two-field check, so fields2 holds exactly two entries.
            Field[] fields2 = task124Obj.getDeclaredFields();
            if(fields2[0].getType()!=clz && fields2[1].getType()!=clz)
                return "Сотрудники и отделы не связаны между собой должным образом";
        }
        return "";
    }
}
