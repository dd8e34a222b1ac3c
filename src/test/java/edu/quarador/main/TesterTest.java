/*
 * Tests the whole checker program end to end. Student sources given as strings are compiled into a
 * temporary folder with the system Java compiler. Tester.main then runs with standard input set to
 * that folder's path and standard output captured. Only the sorted check lines are compared. The
 * last test also calls MyClassLoader directly, checking the load order of a subclass and its
 * parent and that an unloadable class ends the run.
 */
package edu.quarador.main;

import edu.quarador.tests.Block_1_2;
import edu.tests.Task;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.tools.ToolProvider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

//проверка программы целиком: классы студента компилируются в temp папку, Tester.main читает путь из System.in
class TesterTest
{
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; both the sources and
     * every compiled output folder live under it.
     */
    @TempDir
    Path dir;

    //пары "путь без .java", "исходный код"; возвращает папку с class файлами
    private Path compile(String... files) throws Exception
    {
        //пробел в имени папки: путь читается целой строкой
        Path out = Files.createTempDirectory(dir, "my classes");
        // The class path is wherever Task was loaded from, a folder or a jar, so sources marked
        // with @edu.tests.Task compile. UTF-8 keeps Cyrillic literals such as "дом" intact.
        List<String> args = new ArrayList<>(List.of("-encoding", "UTF-8", "-d", out.toString(), "-cp",
                Path.of(Task.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString()));
        // The arguments alternate name and source, so ("zoo/Animal", src) writes
        // src/zoo/Animal.java; an odd count fails at files[i+1].
        for(int i=0; i<files.length; i+=2)
        {
            Path src = dir.resolve("src").resolve(files[i]+".java");
            // Package names such as zoo/ need their folders before the write.
            Files.createDirectories(src.getParent());
            Files.writeString(src, files[i+1]);
            args.add(src.toString());
        }
        // The compiler returns 0 only on success. Null streams send its diagnostics to the
        // standard streams, so a broken test source shows its errors and fails here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        return out;
    }

    private String run(Path folder, String... args) throws Exception
    {
        // Clears static state that Block_1_2 may keep from an earlier run in the same JVM, so each
        // run starts from null.
        Block_1_2.task124Obj = null;
        // The original streams are saved first so that finally restores them even when main
        // throws; otherwise later tests would read and write the replaced streams.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try
        {
            // The folder and a newline form one input line, answering the path prompt with the
            // whole path, spaces included.
            System.setIn(new ByteArrayInputStream((folder+"\n").getBytes(StandardCharsets.UTF_8)));
            // Autoflush makes every println reach the buffer, and the UTF-8 encoding matches the
            // decoding on return.
            System.setOut(new PrintStream(buf, true, "UTF-8"));
            Tester.main(args);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    //только строки с проверками
    private List<String> checks(String output)
    {
        // Sorting makes the comparison independent of the order in which classes are found, e.g.
        // classNameCheck lines come before constantsNameCheck.
        return output.lines().filter(x -> x.startsWith("Тест ")).sorted().collect(Collectors.toList());
    }

    @Test
    void checksFolder() throws Exception
    {
        String res = run(compile("box", "public class box { int size; }"));
        // The prompt is printed before any check line.
        assertTrue(res.startsWith("Укажите путь к корневой папке тестируемых class файлов:"));
        assertEquals(List.of("Тест classNameCheck на box\t|FAIL|\tПервая буква в названии классов должна быть в верхнем регистре"), checks(res));
        assertFalse(res.contains("Все тесты пройдены успешно"));
        // The success summary must be the very last line, and it appears only when no check fails.
        assertTrue(run(compile("Box", "public class Box { int size; }")).endsWith("Все тесты пройдены успешно"+System.lineSeparator()));
    }

    @Test
    void showAllPrintsEveryCheck() throws Exception
    {
        // With -showAll, the passing checks are listed too, marked |ОК|, giving four lines for
        // this one class.
        String res = run(compile("box", "public class box { int size; }"), "-showAll");
        assertEquals(List.of("Тест classNameCheck на box\t|FAIL|\tПервая буква в названии классов должна быть в верхнем регистре",
                "Тест constantsNameCheck на box\t|ОК|", "Тест fieldNameCheck на box\t|ОК|", "Тест methodNameCheck на box\t|ОК|"), checks(res));
        assertFalse(res.contains("Все тесты пройдены успешно"));
    }

    @Test
    void namingRules() throws Exception
    {
        // Good and Level must produce no lines, covering a constant in capitals, an anonymous
        // class compiled as Good$1, and enum constants.
        String res = run(compile("Field", "public class Field { int Size; }",
                "Constant", "public class Constant { static final int max = 1; }",
                "Method", "public class Method { void Run() { } }",
                "Good", "public class Good { static final int MAX_SIZE = 1; int size; void run() { new Object() { }; } }",
                "Level", "public enum Level { LOW, HIGH }"));
        assertEquals(List.of("Тест constantsNameCheck на Constant\t|FAIL|\tВ названиях констант допустимы только заглавные буквы и подчеркивания",
                "Тест fieldNameCheck на Field\t|FAIL|\tПервая буква в названии полей должна быть в нижнем регистре",
                "Тест methodNameCheck на Method\t|FAIL|\tПервая буква в названии методов должна быть в нижнем регистре"), checks(res));
    }

    @Test
    void block11OnlyOnMarkedClasses() throws Exception
    {
        // Each class carries a task id, and its expected line names that task, e.g. "1.1.4"
        // appears as task_1_1_4.
        String res = run(compile("Human", "@edu.tests.Task(\"1.1.2\") public class Human { }",
                "Time", "@edu.tests.Task(\"1.1.4\") public class Time { int seconds; "
                        + "public String toString() { return seconds/3600 + \":\" + seconds/60%60 + \":\" + seconds%60; } }",
                "Clock", "@edu.tests.Task(\"1.1.4\") public class Clock { int seconds; public String toString() { return \"a:b:c\"; } }",
                "House", "@edu.tests.Task(\"1.1.5\") public class House { int count; public String toString() { return count + \" дом\"; } }"));
        assertEquals(List.of("Тест task_1_1_2 на Human\t|FAIL|\tКоличество полей неверное",
                "Тест task_1_1_4 на Clock\t|FAIL|\tСтрока времени должна состоять из часов минут и секунд",
                "Тест task_1_1_4 на Time\t|FAIL|\tВ сутках не может быть больше 24 часов",
                "Тест task_1_1_5 на House\t|FAIL|\tПроверь правильность окончания"), checks(res));
    }

    @Test
    void block12() throws Exception
    {
        // Classes that refer to each other through fields pass, so no line is expected; the pair
        // below has no such fields.
        String linked = run(compile("Person", "@edu.tests.Task(\"1.2.3\") public class Person { String name; int age; Person parent; public String toString() { return name; } }",
                "Employee", "@edu.tests.Task(\"1.2.4\") public class Employee { String name; Department department; public String toString() { return name; } }",
                "Department", "@edu.tests.Task(\"1.2.4\") public class Department { String title; Employee boss; public String toString() { return title; } }"));
        assertEquals(List.of(), checks(linked));
        String unlinked = run(compile("Worker", "@edu.tests.Task(\"1.2.4\") public class Worker { String name; int age; public String toString() { return name; } }",
                "Office", "@edu.tests.Task(\"1.2.4\") public class Office { String title; int floor; public String toString() { return title; } }"));
        // Only the first sorted line is checked, by its ending.
        assertTrue(checks(unlinked).get(0).endsWith("|FAIL|\tСотрудники и отделы не связаны между собой должным образом"));
    }

    @Test
    void block13GradesMustBeIterable() throws Exception
    {
        // An array and a List both count as an iterable collection of grades; the single int field
        // is the only failure.
        String res = run(compile("Student", "@edu.tests.Task(\"1.3.1\") public class Student { String name; int[] grades; public String toString() { return name; } }",
                "Pupil", "@edu.tests.Task(\"1.3.1\") public class Pupil { String name; java.util.List<Integer> grades; public String toString() { return name; } }",
                "Learner", "@edu.tests.Task(\"1.3.1\") public class Learner { String name; int grade; public String toString() { return name; } }"));
        assertEquals(List.of("Тест task_1_3_1 на Learner\t|FAIL|\tНеобходимо хранить оценки в виде перебираемого набора значений"), checks(res));
    }

    @Test
    void loadsPackagesInAnyOrder() throws Exception
    {
        // Classes in a package are reported by their full name, as zoo.Cat.
        Path folder = compile("zoo/Animal", "package zoo; public class Animal { protected String name; }",
                "zoo/Cat", "package zoo; public class Cat extends Animal { }");
        String res = run(folder, "-showAll");
        assertTrue(res.contains("Тест classNameCheck на zoo.Animal\t|ОК|"));
        assertTrue(res.contains("Тест classNameCheck на zoo.Cat\t|ОК|"));
        //подкласс раньше родителя: возвращается в конец очереди
        List<Class<?>> loaded = new MyClassLoader(List.of(folder.resolve("zoo/Cat.class").toString(),
                folder.resolve("zoo/Animal.class").toString())).findClass();
        // Cat is listed first but loaded second, after its parent.
        assertEquals(List.of("zoo.Animal", "zoo.Cat"), loaded.stream().map(Class::getName).collect(Collectors.toList()));
        // Cat's superclass must be the same Class object that was loaded for Animal, not a second
        // copy.
        assertEquals(loaded.get(0), loaded.get(1).getSuperclass());
        //класс, который не загрузится никогда, останавливает проверку, а не зацикливает её
        Files.write(folder.resolve("zoo/Bad.class"), new byte[] {1, 2, 3});
        // Three bytes are not a valid class. A hang would end in a timeout failure, which is an
        // Error that assertThrows does not accept, so the test passes only if the run throws a
        // RuntimeException within ten seconds.
        assertThrows(RuntimeException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run(folder)));
    }
}
