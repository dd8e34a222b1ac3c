/*
 * Loads compiled class files from a list of file paths. The no-argument findClass drains a queue
 * of paths and moves each failed path to the back, so a class can succeed once the classes it
 * needs are defined. It gives up when a full pass in a row fails. The single-path overload reads
 * one file and defines it.
 */
package edu.quarador.main;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

//загрузчик классов со скомпилированным кодом
public class MyClassLoader extends ClassLoader
{
    /**
     * Holds the paths still waiting to load. findClass() empties it, so a second call returns an
     * empty list.
     */
    private Queue<String> namesQueue = new ArrayDeque<>();
    public MyClassLoader(List<String> names)
    {
        namesQueue.addAll(names);
    }
    public List<Class<?>> findClass()
    {
        //класс может загружаться раньше классов, на которые ссылаются его поля,
        //поэтому неудачно загруженные возвращаются в конец очереди
        List<Class<?>> res = new ArrayList<>();
        // Counts failures in a row since the last success. A success resets it to zero.
        int failed=0;
        while(!namesQueue.isEmpty())
        {
            String name=namesQueue.poll();
            try
            {
                res.add(findClass(name));
                failed=0;
            }
            catch (Throwable e)
            {
                //целый круг очереди не загрузился - ждать больше нечего
                if(++failed>namesQueue.size())
                    throw new RuntimeException("Не удалось загрузить "+name, e);
                // A failure is sent back only while the count is not above the paths still queued.
                // For example, if A, B and C all fail, the third failure gives failed=3, which is
                // more than the 2 left, so it throws.
                namesQueue.add(name);
            }
        }
        return res;
    }
    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException
    {
        // The name is used as a file path, not as a binary class name.
        File f=new File(name);
        try(InputStream ins = new BufferedInputStream(new FileInputStream(f)))
        {
            byte[] b=new byte[(int)f.length()];
            ins.read(b);
            // A null name makes defineClass take the class name from the bytes themselves.
            return defineClass(null,b,0,b.length);
        }
        catch(Exception e)
        {
            // Any read or define failure becomes ClassNotFoundException, with the cause attached.
            throw new ClassNotFoundException("", e);
        }
    }
}
