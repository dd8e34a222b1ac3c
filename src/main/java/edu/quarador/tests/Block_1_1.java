/*
 * Reflective checks for the task 1.1.x classes. Each check counts declared fields and requires a
 * declared toString. Most also build an instance through the no-argument constructor, write values
 * into fields by index in getDeclaredFields order, and inspect the toString text. An empty string
 * means pass. An exception after the toString check counts as a pass, except NumberFormatException
 * in 1.1.4.
 */
package edu.quarador.tests;

import edu.quarador.main.Test;

import java.lang.reflect.Field;

public class Block_1_1 {
    @Test("1.1.1")
    public static String task_1_1_1(Class clz) {
         //количество полей
        Field[] fields = clz.getDeclaredFields();
        // getDeclaredFields counts every field declared in the class, static ones included.
        if(fields.length != 2)
            return "Количество полей неверное";
        //наличие нужных методов
        try{
            // Finds only a no-argument toString declared in this class itself. An inherited one
            // throws NoSuchMethodException and yields the message.
            clz.getDeclaredMethod("toString");
        }catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
        try{
            // Needs an accessible no-argument constructor. Otherwise the catch below returns a
            // pass.
            Object ob=clz.newInstance();
            //задание
            fields[0].setAccessible(true);
            // Boxed Integers. If a field's type cannot take them, set throws
            // IllegalArgumentException, which also ends in a pass.
            fields[0].set(ob, 3);
            fields[1].setAccessible(true);
            fields[1].set(ob, 5);
            String point= ob.toString();
            // Either value appearing is enough to pass.
            if(point.contains("3") || point.contains("5"))
                return "";
            else return "Значения полей не попали в итоговую строку";

        }catch (Exception e)
        {

            // Instantiation, field-type or toString errors are all reported as a pass.
            return "";
        }
    }
    @Test("1.1.2")
    public static String task_1_1_2(Class clz) {
        //количество полей
        Field[] fields = clz.getDeclaredFields();
        if(fields.length != 2)
            return "Количество полей неверное";
        //наличие нужных методов
        try{
            clz.getDeclaredMethod("toString");
        }catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
        try{
            Object ob=clz.newInstance();
            //задание
            fields[0].setAccessible(true);
            // The first field must accept a String, and the second an Integer.
            fields[0].set(ob, "Alex");
            fields[1].setAccessible(true);
            fields[1].set(ob, 5);
            String human= ob.toString();
            if(human.contains("Alex") || human.contains("5"))
                return "";
            else
                return "Значения полей не попали в итоговую строку";

        }catch (Exception e)
        {

            return "";
        }
    }
    @Test("1.1.3")
    public static String task_1_1_3(Class clz) {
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
        try{
            Object ob=clz.newInstance();
            //задание
           String stringTest=ob.toString();
            // No fields are set here, so only the default constructor decides what the string
            // holds. A null reference joined into a string prints as "null".
            if(stringTest.contains("null"))
                return "Странное какое-то имя - null, возможно это просто ошибка";
            else
                return "";
        }catch (Exception e)
        {

            return "";
        }
    }
    @Test("1.1.4")
    public static String task_1_1_4(Class clz) {
        Field[] fields = clz.getDeclaredFields();
        //количество полей
        if(fields.length==1 || fields.length==3) {
            //наличие нужных методов
            try {
                clz.getDeclaredMethod("toString");
            } catch (Exception e) {
                return "Метод приведения к строке отсутствует или неверно описан";
            }
            try {
                Object ob = clz.newInstance();
                if (fields.length == 1) {
                    fields[0].setAccessible(true);
                    fields[0].set(ob, 91800);
                } else if (fields.length == 3) {
                    fields[0].setAccessible(true);
                    fields[0].set(ob, 30);
                    fields[1].setAccessible(true);
                    fields[1].set(ob, 130);
                    fields[2].setAccessible(true);
                    fields[2].set(ob, 130);
                }
                String[] times = ob.toString().split(":");
                if (times.length != 3)
                    return "Строка времени должна состоять из часов минут и секунд";
                // Hours must be 0 to 24, and minutes and seconds at most 60. For example,
                // "25:10:10" fails on hours and "10:61:00" on minutes.
                if(Integer.parseInt(times[0])<0 || Integer.parseInt(times[0])>24)
                    return "В сутках не может быть больше 24 часов";
                if(Integer.parseInt(times[1])>60)
                    return "В часе не может быть больше 60 минут";
                if(Integer.parseInt(times[2])>60)
                    return "В минуте не может быть больше 60 секунд";
                else return "";
            } catch (NumberFormatException e) {
                // Reached when a part is not a plain integer, for example "10h".
                return "Строка времени должна состоять из часов минут и секунд";
            } catch (Exception e) {
                return "";
            }
        }else return "Количество полей неверное";
    }
    @Test("1.1.5")
    public static String task_1_1_5(Class clz) {
        Field[] fields = clz.getDeclaredFields();
        //наличие полей
        if(fields.length!=1)
            return "Количество полей неверное";
        //наличие нужных методов
        try{
            clz.getDeclaredMethod("toString");
        }catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
        try{
            Object ob=clz.newInstance();
            //задание
            fields[0].setAccessible(true);
            fields[0].set(ob, 1);
            String house= ob.toString();
            // Checks the word ending for 1, 51 and 20 in turn: "ом" for the first two and "ами"
            // for 20.
            if(!house.endsWith("ом"))
                return "Проверь правильность окончания";
            else
            {
                // The same instance is reused, and the field stays accessible from the earlier
                // setAccessible.
                fields[0].set(ob, 51);
                house= ob.toString();
                if(!house.endsWith("ом"))
                    return "Проверь правильность окончания";
                else
                {
                    fields[0].set(ob, 20);
                    house= ob.toString();
                    if(!house.endsWith("ами"))
                        return "Проверь правильность окончания";
                    else
                        return "";
                }

            }
        }catch (Exception e)
        {

            return "";
        }
    }
}
