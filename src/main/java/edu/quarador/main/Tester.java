/*
 * Asks on standard input for a folder, collects class files under it through MyVisitor, and loads
 * them. It then runs every @Test method from four test classes against each loaded class. A test
 * returns a message, and null or blank means pass. With -showAll every pair is printed. Otherwise
 * only failures are printed, plus a closing line when none failed.
 */
package edu.quarador.main;

import edu.quarador.tests.Block_1_1;
import edu.quarador.tests.Block_1_2;
import edu.quarador.tests.Block_1_3;
import edu.quarador.tests.NameTests;
import edu.tests.Task;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

public class Tester {
    /**
     * Set in main from the -showAll argument before runTests reads it.
     */
    static boolean full;
    public static void main(String[] args) throws Exception {
        full=Arrays.asList(args).stream().anyMatch(x->x.equals("-showAll"));
        Scanner sc=new Scanner(System.in);
        System.out.println("Укажите путь к корневой папке тестируемых class файлов:");
        String folder=sc.nextLine();
        MyVisitor<? super Path> mv=new MyVisitor<>();
        Files.walkFileTree(Path.of(folder), mv);
        MyClassLoader loader=new MyClassLoader(mv.getClassNames());
        runTests(loader.findClass(), getTestfromPackage("edu.quarador.tests"));
    }
    public static void runTests(List<Class<?>> targets, List<Method> tests)
    {
        int count=0;
        for(Method test:tests)
        {
            for(Class<?> target:targets)
            {
                try {
                    // Both stay empty when the class or method lacks the annotation.
                    String targetTask="";
                    String testTask="";
                    if(target.isAnnotationPresent(Task.class))
                        targetTask=target.getDeclaredAnnotation(Task.class).value();
                    if(test.isAnnotationPresent(Test.class))
                        testTask=test.getDeclaredAnnotation(Test.class).value();
                    // A test with a task value runs only on a class whose Task value equals it.
                    // For example, a "1.1.3" test skips a class tagged "1.2.1", while a
                    // blank-valued test runs on every class.
                    if(!testTask.isBlank() && !targetTask.equals(testTask))
                        continue;
                    // Tests are static, so the receiver is null and the target class is the only
                    // argument.
                    String res=(String) test.invoke(null,target);
                    if(full)
                    {
                        String description="Тест "+test.getName()+" на "+target.getTypeName()+"\t"+
                                (res==null || res.isBlank()? "|ОК|" : "|FAIL|")+
                                (res==null || res.isBlank()? "" : "\t"+res);
                        System.out.println(description);
                    }
                    else if(!(res==null || res.isBlank()))
                    {
                        String description="Тест "+test.getName()+" на "+target.getTypeName()+
                                "\t|FAIL|\t"+
                                res;
                        System.out.println(description);
                        // Counts failures only when full is off. In full mode it stays 0, but
                        // !full below still hides the success line.
                        count++;
                    }

                } catch (Exception ex) {
                   // Any reflection or test exception ends the whole run.
                   throw new RuntimeException(ex);
                }
            }
        }
        if(!full && count==0)
        {
            System.out.println("\nВсе тесты пройдены успешно");
        }
    }
    public static List<Method> getTestfromPackage(String packageName)
    {
        List<Class> tests=new ArrayList<>();
        tests.add(NameTests.class);
        tests.add(Block_1_1.class);
        tests.add(Block_1_2.class);
        tests.add(Block_1_3.class);
        // Flattens each class's declared methods and keeps those carrying @Test. Their order
        // follows getDeclaredMethods.
        return tests.stream().map(x->x.getDeclaredMethods()).flatMap(x->Arrays.stream(x))
                .filter(x->x.isAnnotationPresent(Test.class)).collect(Collectors.toList());
    }
}
